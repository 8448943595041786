-- Schema of zidian_tw.db, with exactly the columns DBManager reads, and a small hand-made sample.
CREATE TABLE hanzi (zi TEXT, type INTEGER, unicode TEXT, big5 TEXT, pinyin TEXT, zhuyin TEXT, cang TEXT, bushoutw TEXT, bihuacounttw INTEGER, bihuacounttw2 INTEGER, remark1 TEXT, remark2 TEXT, remark3 TEXT, maptype INTEGER, tzi TEXT, jianfantag INTEGER, meaning TEXT);
CREATE TABLE bushoutw (code TEXT, zi TEXT, description TEXT, bihuacount INTEGER);
CREATE TABLE ciyu (name TEXT, pinyin TEXT, zhuyin TEXT, meaning TEXT, remark1 TEXT, pronseq INTEGER);
CREATE TABLE chengyu_link (name TEXT);
CREATE TABLE meaning (zi TEXT, meaning TEXT);
CREATE TABLE zipron (unicode TEXT, pron TEXT, pronseq INTEGER);
CREATE TABLE zidian_ciyu (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, remark1 TEXT);
-- t_stroke is read by position: 1 character, 3 SVG path of each stroke (1024 box), 4 stroke medians.
CREATE TABLE t_stroke (_id INTEGER PRIMARY KEY, character TEXT, strokecount INTEGER, strokes TEXT, medians TEXT);
INSERT INTO hanzi VALUES
('一',1,'4E00',NULL,'yī','ㄧ','m','一',1,0,'0',NULL,NULL,0,'一',0,NULL),
('十',1,'5341',NULL,'shí','ㄕˊ','j','十',2,0,'0',NULL,NULL,0,'十',0,NULL),
('人',1,'4EBA',NULL,'rén','ㄖㄣˊ','o','人',2,0,'0',NULL,NULL,0,'人',0,NULL),
('大',1,'5927',NULL,'dà','ㄉㄚˋ','k','大',3,0,'0',NULL,NULL,0,'大',0,NULL),
('小',1,'5C0F',NULL,'xiǎo','ㄒㄧㄠˇ','nc','小',3,0,'0',NULL,NULL,0,'小',0,NULL),
('日',1,'65E5',NULL,'rì','ㄖˋ','a','日',4,0,'0',NULL,NULL,0,'日',0,NULL),
('月',1,'6708',NULL,'yuè','ㄩㄝˋ','b','月',4,0,'0',NULL,NULL,0,'月',0,NULL),
('明',1,'660E',NULL,'míng','ㄇㄧㄥˊ','ab','日',8,4,'0',NULL,NULL,0,'明',0,NULL),
('山',1,'5C71',NULL,'shān','ㄕㄢ','u','山',3,0,'0',NULL,NULL,0,'山',0,NULL),
('水',1,'6C34',NULL,'shuǐ','ㄕㄨㄟˇ','e','水',4,0,'0',NULL,NULL,0,'水',0,NULL),
('口',1,'53E3',NULL,'kǒu','ㄎㄡˇ','r','口',3,0,'0',NULL,NULL,0,'口',0,NULL),
('右',1,'53F3',NULL,'yòu','ㄧㄡˋ','kr','口',5,2,'0',NULL,NULL,0,'右',0,NULL),
('名',1,'540D',NULL,'míng','ㄇㄧㄥˊ','nir','口',6,3,'0',NULL,NULL,0,'名',0,NULL),
('吃',1,'5403',NULL,'chī','ㄔ','ron','口',6,3,'0',NULL,NULL,0,'吃',0,NULL),
('女',1,'5973',NULL,'nǚ','ㄋㄩˇ','v','女',3,0,'0',NULL,NULL,0,'女',0,NULL),
('好',1,'597D',NULL,'hǎo,hào','ㄏㄠˇ,ㄏㄠˋ','vnd','女',6,3,'0',NULL,NULL,0,'好',0,NULL),
('媽',1,'5ABD',NULL,'mā','ㄇㄚ','vsqf','女',13,10,'0',NULL,NULL,0,'媽',0,NULL),
('馬',1,'99AC',NULL,'mǎ','ㄇㄚˇ','sqsf','馬',10,0,'0',NULL,NULL,0,'馬',0,NULL),
('上',1,'4E0A',NULL,'shàng','ㄕㄤˋ','ym','一',3,2,'0',NULL,NULL,0,'上',0,NULL),
('下',1,'4E0B',NULL,'xià','ㄒㄧㄚˋ','my','一',3,2,'0',NULL,NULL,0,'下',0,NULL),
('中',1,'4E2D',NULL,'zhōng','ㄓㄨㄥ','l','丨',4,3,'0',NULL,NULL,0,'中',0,NULL),
('天',1,'5929',NULL,'tiān','ㄊㄧㄢ','mk','大',4,1,'0',NULL,NULL,0,'天',0,NULL),
('土',1,'571F',NULL,'tǔ','ㄊㄨˇ','g','土',3,0,'0',NULL,NULL,0,'土',0,NULL),
('木',1,'6728',NULL,'mù','ㄇㄨˋ','d','木',4,0,'0',NULL,NULL,0,'木',0,NULL),
('林',1,'6797',NULL,'lín','ㄌㄧㄣˊ','dd','木',8,4,'0',NULL,NULL,0,'林',0,NULL),
('火',1,'706B',NULL,'huǒ','ㄏㄨㄛˇ','f','火',4,0,'0',NULL,NULL,0,'火',0,NULL),
('田',1,'7530',NULL,'tián','ㄊㄧㄢˊ','w','田',5,0,'0',NULL,NULL,0,'田',0,NULL),
('心',1,'5FC3',NULL,'xīn','ㄒㄧㄣ','p','心',4,0,'0',NULL,NULL,0,'心',0,NULL),
('手',1,'624B',NULL,'shǒu','ㄕㄡˇ','q','手',4,0,'0',NULL,NULL,0,'手',0,NULL),
('麻',1,'9EBB',NULL,'má','ㄇㄚˊ','idd','麻',11,0,'0',NULL,NULL,0,'麻',0,NULL),
('罵',1,'7F75',NULL,'mà','ㄇㄚˋ','wlsqf','网',15,10,'0',NULL,NULL,0,'罵',0,NULL),
('嗎',1,'55CE',NULL,'ma','˙ㄇㄚ','rsqf','口',13,10,'0',NULL,NULL,0,'嗎',0,NULL);
INSERT INTO bushoutw VALUES
('001','一','一部',1),
('002','丨','丨部',1),
('003','人','人部',2),
('004','十','十部',2),
('005','口','口部',3),
('006','土','土部',3),
('007','大','大部',3),
('008','女','女部',3),
('009','小','小部',3),
('010','山','山部',3),
('011','心','心部',4),
('012','手','手部',4),
('013','日','日部',4),
('014','月','月部',4),
('015','木','木部',4),
('016','水','水部',4),
('017','火','火部',4),
('018','田','田部',5),
('019','网','网部',6),
('020','馬','馬部',10),
('021','麻','麻部',11);
INSERT INTO ciyu VALUES
('明天','míng tiān','ㄇㄧㄥˊ ㄊㄧㄢ','今天的下一天。','0',1),
('大人','dà rén','ㄉㄚˋ ㄖㄣˊ','成年人。','0',1),
('好人','hǎo rén','ㄏㄠˇ ㄖㄣˊ','品行良好的人。','0',1),
('山水','shān shuǐ','ㄕㄢ ㄕㄨㄟˇ','山和水，泛指自然風景。','0',1),
('日月','rì yuè','ㄖˋ ㄩㄝˋ','太陽和月亮。','0',1),
('媽媽','mā ma','ㄇㄚ ˙ㄇㄚ','母親。','0',1),
('Xi!@#an','xī ān','ㄒㄧ ㄢ','西安的拼音寫法，用!@#分開兩個音節。','0',1);
INSERT INTO chengyu_link VALUES ('一心一意'),('人山人海'),('日月如梭'),('心口如一'),('山明水秀'),('大公無私');
INSERT INTO meaning VALUES
('日','太陽。'),
('日','白天，與「夜」相對。'),
('日','一晝夜的時間，如「`今日~」。'),
('明','光亮。'),
('明','清楚，如「`明白~」。'),
('山','地面上高起的部分。'),
('好','美、善，與「壞」相對。'),
('好','喜愛。'),
('一','最小的正整數。'),
('大','與「小」相對。'),
('人','能製造工具、使用語言的高等動物。'),
('馬','一種家畜，善跑。'),
('口','嘴巴。');
INSERT INTO zipron VALUES ('597D','hǎo',1),('597D','hào',2),('99AC','mǎ',1);
INSERT INTO t_stroke VALUES
(1,'一',1,'["M 150 492 L 874 472 L 878 540 L 150 556 Z"]','[[[150, 524], [876, 506]]]'),
(2,'十',2,'["M 140 430 L 884 430 L 884 494 L 140 494 Z", "M 480 120 L 544 120 L 544 920 L 480 920 Z"]','[[[140, 462], [884, 462]], [[512, 120], [512, 920]]]'),
(3,'人',2,'["M 480 120 L 548 140 Q 420 640 140 880 L 100 840 Q 380 600 480 120 Z", "M 520 460 L 570 420 Q 720 720 920 840 L 900 900 Q 660 780 520 460 Z"]','[[[514, 130], [400, 600], [120, 860]], [[545, 440], [700, 740], [910, 870]]]'),
(4,'大',3,'["M 150 380 L 874 380 L 874 444 L 150 444 Z", "M 480 100 L 548 100 Q 520 640 140 900 L 100 860 Q 470 600 480 100 Z", "M 530 480 L 580 440 Q 720 740 924 860 L 900 920 Q 660 800 530 480 Z"]','[[[150, 412], [874, 412]], [[514, 100], [480, 620], [120, 880]], [[555, 460], [700, 760], [912, 890]]]'),
(5,'口',3,'["M 220 260 L 284 260 L 284 820 L 220 820 Z", "M 220 260 L 804 260 L 804 840 L 740 840 L 740 324 L 220 324 Z", "M 284 720 L 740 720 L 740 784 L 284 784 Z"]','[[[252, 260], [252, 820]], [[252, 292], [772, 292], [772, 840]], [[284, 752], [740, 752]]]'),
(6,'日',4,'["M 280 140 L 344 140 L 344 900 L 280 900 Z", "M 280 140 L 744 140 L 744 900 L 680 900 L 680 204 L 280 204 Z", "M 344 490 L 680 490 L 680 546 L 344 546 Z", "M 344 820 L 680 820 L 680 876 L 344 876 Z"]','[[[312, 140], [312, 900]], [[312, 172], [712, 172], [712, 900]], [[344, 518], [680, 518]], [[344, 848], [680, 848]]]'),
(7,'山',3,'["M 480 120 L 544 120 L 544 820 L 480 820 Z", "M 180 380 L 244 380 L 244 820 L 844 820 L 844 876 L 180 876 Z", "M 780 380 L 844 380 L 844 876 L 780 876 Z"]','[[[512, 120], [512, 820]], [[212, 380], [212, 848], [844, 848]], [[812, 380], [812, 876]]]');
