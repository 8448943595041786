/*
 * Runs as one pass whose order matters: every AAR is unpacked and its res mended before the id
 * file is written, and both must exist before the single aapt call reads them. Three collections
 * fill during the AAR loop and feed aapt. resDirs becomes extra -S arguments, packages becomes
 * --extra-packages, and ids becomes generated-res/values/ids.xml. unzip and jars do the unpacking,
 * and mendRes rewrites files in place. All paths resolve against the working directory, so the
 * step must run from the project root.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by maven-antrun: unpacks the AARs in target/aars, puts their classes into
 * target/classes, mends what Debian's aapt v1 rejects in their res, runs aapt over the app and
 * library resources (R classes and target/resources.ap_), and writes Robolectric's test config.
 */
public class PrepareAndroid {
    /**
     * Package whose generated R.java is deleted after aapt, and which is written as the test
     * config's custom package.
     */
    static final String APP_PACKAGE = "com.melderen.strokeorder";
    /**
     * Framework resource APK passed to aapt with -I, so android: attributes and framework
     * resources resolve against it.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final Path TARGET = Paths.get("target");

    public static void main(String[] args) throws Exception {
        Path aarDir = TARGET.resolve("aar");
        Path classes = TARGET.resolve("classes");
        Files.createDirectories(classes);
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        Set<String> ids = new TreeSet<>();
        // Only names ending in .aar are taken. Sorting fixes the order in which AARs are unpacked,
        // which decides which same-named class file lands last in target/classes. It also fixes
        // the order in which resource directories are passed to aapt.
        File[] aars = TARGET.resolve("aars").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        Arrays.sort(aars);
        for (File aar : aars) {
            // Each AAR unpacks into a folder named after it with .aar removed, e.g.
            // target/aars/lib-1.0.aar goes to target/aar/lib-1.0.
            Path out = aarDir.resolve(aar.getName().replace(".aar", ""));
            unzip(aar.toPath(), out);
            for (Path jar : jars(out)) {
                unzip(jar, classes);
            }
            // The first package attribute in the AAR's manifest names its R class, and a manifest
            // without one adds no package. The manifest file must exist, or readString throws and
            // the step stops.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(out.resolve("AndroidManifest.xml")));
            if (m.find()) {
                packages.add(m.group(1));
            }
            Path res = out.resolve("res");
            if (Files.isDirectory(res)) {
                // Res is rewritten in place before aapt runs, and layout ids from every library
                // gather in the one shared TreeSet.
                mendRes(res, ids);
                resDirs.add(res);
            }
        }
        // Forward @id references in library layouts need each id declared up front.
        Path idRes = TARGET.resolve("generated-res");
        Files.createDirectories(idRes.resolve("values"));
        // The TreeSet keeps names sorted and unique, so ids.xml lists each id once, in a stable
        // order.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) {
            sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        }
        Files.writeString(idRes.resolve("values/ids.xml"), sb.append("</resources>\n"));

        Path gen = TARGET.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        // -f overwrites existing output, and -m creates package folders under the -J directory.
        // The app's own res directory is the first -S argument.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-A", "src/main/assets",
                "-S", "src/main/res"));
        // Each library res directory becomes its own -S argument, after the app's and before the
        // generated ids.
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        // --extra-packages, joined with colons, makes aapt write an R class for each library
        // package as well. -F writes the compiled resources to target/resources.ap_.
        cmd.addAll(List.of("-S", idRes.toString(), "-J", gen.toString(),
                "--extra-packages", String.join(":", packages), "-F", TARGET.resolve("resources.ap_").toString()));
        // aapt output goes straight to the build console, and a non-zero exit aborts the step with
        // an exception.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        // The app's own R.java is hand-kept in src/main/java.
        Files.deleteIfExists(gen.resolve(APP_PACKAGE.replace('.', '/') + "/R.java"));

        Path config = TARGET.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The config gets absolute paths built from the working directory, so they stay valid
        // wherever the tests read the file from.
        String base = Paths.get("").toAbsolutePath().toString();
        Files.writeString(config, "android_merged_manifest=" + base + "/src/main/AndroidManifest.xml\n"
                + "android_merged_assets=" + base + "/src/main/assets\n"
                + "android_resource_apk=" + base + "/target/resources.ap_\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * Lists classes.jar, if present, then every .jar directly inside libs. An AAR with neither
     * gives an empty list and contributes no classes.
     */
    static List<Path> jars(Path aar) throws IOException {
        List<Path> list = new ArrayList<>();
        if (Files.exists(aar.resolve("classes.jar"))) {
            list.add(aar.resolve("classes.jar"));
        }
        if (Files.isDirectory(aar.resolve("libs"))) {
            try (Stream<Path> s = Files.list(aar.resolve("libs"))) {
                s.filter(f -> f.toString().endsWith(".jar")).forEach(list::add);
            }
        }
        return list;
    }

    /**
     * Extracts every entry of zip under out, creating folders as needed and overwriting files
     * already there. A later jar therefore replaces an earlier jar's class of the same name.
     */
    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path f = out.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves out, such as one named ../x, is skipped.
                // Every module-info.class is skipped too, so many jars merge into one plain
                // classes folder.
                if (!f.startsWith(out) || e.getName().endsWith("module-info.class")) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(f);
                } else {
                    // Parent folders are made first because a file entry need not follow an entry
                    // for its folder.
                    Files.createDirectories(f.getParent());
                    Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Rewrites the forms aapt v1 rejects and collects the ids that layouts refer to. */
    static void mendRes(Path res, Set<String> ids) throws IOException {
        // Matches both @id/name and @+id/name and captures the name, e.g. @+id/titleText gives
        // titleText.
        Pattern idRef = Pattern.compile("@\\+?id/([A-Za-z0-9_]+)");
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String text = Files.readString(f);
            // Three rewrites. An id element with a name becomes an item element of type id with
            // that name. The format attribute is dropped from an attr that names an android:
            // attribute, whether format stands after the name or before it.
            String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
            // A file is written back only when a rewrite changed its text.
            if (!fixed.equals(text)) {
                Files.writeString(f, fixed);
            }
            // Ids come only from files in folders whose name starts with layout, such as layout or
            // layout-land, and are read from the mended text.
            if (f.getParent().getFileName().toString().startsWith("layout")) {
                Matcher m = idRef.matcher(fixed);
                while (m.find()) {
                    ids.add(m.group(1));
                }
            }
        }
    }
}
