/*
 * Shows the detail of the text passed under the bean extra and lets the user collect it or open
 * its stroke animation. Text longer than one char is looked up as a word and shows only readings
 * and meaning. A single char is looked up as a character and also shows radical, stroke counts,
 * meanings and idioms. Each opening is recorded as a read, and the collect button flips a flag
 * kept in the database.
 */
package com.melderen.strokeorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melderen.strokeorder.bean.HanZiBean;
import com.melderen.strokeorder.db.DBManager;

/**
 * Detail of a character (readings, radical, strokes, meanings, idioms) or of a word.
 */
public class DetailHanZiActivity extends BaseFragmentActivity implements View.OnClickListener {
    private String bean;
    private boolean isCollected;
    private ImageButton collectButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_hanzi);
        // The intent must carry extras holding a bean string, as jumpToDetailActivity provides.
        bean = getIntent().getExtras().getString("bean");
        titleText = findViewById(R.id.titleText);
        titleText.setText(bean);
        titleText.setOnClickListener(this);
        collectButton = findViewById(R.id.collectButton);
        collectButton.setOnClickListener(this);
        View strokeButton = findViewById(R.id.strokeButton);
        strokeButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.ziText)).setText(bean);

        HanZiBean detail;
        // Length decides the lookup. 字 has length 1 and is read as a character, while 字典 has
        // length 2 and is read as a word, whose screen hides the stroke button.
        if (bean.length() > 1) {
            detail = DBManager.getDetailByCiYu(this, bean);
            strokeButton.setVisibility(View.GONE);
            setText(R.id.meaningText, detail.getMeaning());
        } else {
            detail = DBManager.getDetailByHanZi(this, bean);
            // Radical, total stroke count and strokes outside the radical go on three lines of
            // descText.
            setText(R.id.descText, getString(R.string.lbl_bushou, detail.getBushoutw()) + "\n"
                    + getString(R.string.lbl_bihuashu, detail.getBihuacounttw()) + "\n"
                    + getString(R.string.lbl_buwaibihua, detail.getBihuacounttw2()));
            setText(R.id.meaningText, getString(R.string.ref_meaning) + "\n" + DBManager.getMingWenMeaning(this, bean));
            setText(R.id.chengyuText, getString(R.string.ref_chengyu) + "\n"
                    + TextUtils.join("\n", DBManager.getChengyuListByZi(this, bean)));
        }
        setText(R.id.pinyinText, detail.getPinyin());
        setText(R.id.zhuyinText, detail.getZhuyin());
        // remark1 equal to the string 1 marks a collected entry, and any other value, null
        // included, means not collected.
        isCollected = "1".equals(detail.getRemark1());
        showCollectState();
        // Every opening records the text as read, collected or not.
        DBManager.insertRead(this, bean);
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void showCollectState() {
        collectButton.setImageResource(isCollected ? R.drawable.detail_bar_readlist_added_normal : R.drawable.detail_bar_readlist_normal);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleText:
                finish();
                break;
            case R.id.strokeButton:
                Intent intent = new Intent(this, StrokeActivity.class);
                intent.putExtra("word", bean);
                intent.putExtra("isFromMainStroke", false);
                startActivity(intent);
                break;
            case R.id.collectButton:
                // The flag flips before the write, so the database receives the new state as 1 or
                // 0, and the toast and icon match it.
                isCollected = !isCollected;
                DBManager.updateCollect(this, bean, isCollected ? 1 : 0);
                Toast.makeText(this, isCollected ? R.string.collect_success : R.string.decollect_success, Toast.LENGTH_SHORT).show();
                showCollectState();
                break;
        }
    }
}
