// Build step run by Maven (antrun, generate-sources) with the JDK's single-file launcher:
// unpacks the AARs that Maven lists, puts their classes where javac and surefire see them,
// runs Debian's aapt to make R and the compiled resources, and writes Robolectric's config.
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Runs as one pass of static methods with no shared state, and main reads the two Maven listing
 * files from target, so they must already exist there.
 */
public class Step {
    /**
     * Handed to aapt with -I, so the manifest and resources can refer to the platform's resources
     * without packaging them.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] is the project folder. Making it absolute keeps every path given to aapt and
        // written into the config valid from any working directory.
        Path base = Path.of(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Set<String> runtime = aars(target.resolve("aars-runtime.txt"));
        Set<String> test = aars(target.resolve("aars-test.txt"));
        // An AAR listed for both runtime and test is handled only as runtime, so its classes land
        // once, in target/classes, and its resources reach aapt.
        test.removeAll(runtime);

        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        // Each runtime AAR is unpacked and its classes are merged into the main output. Its res
        // folder then joins aapt as one more -S source after the app's own.
        for (String aar : runtime) {
            Path dir = unpack(aar, target);
            copyClasses(dir, target.resolve("classes"));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                // Rewritten in place before aapt reads it.
                fixIds(res);
                cmd.add("-S");
                cmd.add(res.toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // Only a library with a non-empty R.txt declares resources. The first package="..."
            // match in its manifest is collected so aapt also writes an R class in that package,
            // and a manifest without a match adds nothing.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        // Test-only AARs give classes alone, into test-classes, and their resources are not passed
        // to aapt.
        for (String aar : test) copyClasses(unpack(aar, target), target.resolve("test-classes"));

        Path rDir = target.resolve("generated-sources/r");
        Path apk = target.resolve("res/resources.ap_");
        Files.createDirectories(rDir);
        Files.createDirectories(apk.getParent());
        // The package names are joined with colons, so two libraries give one argument such as
        // a.b:c.d. -m with -J writes each R.java under its package folders in generated-sources/r,
        // and -F writes the compiled resources.
        cmd.addAll(List.of("--extra-packages", String.join(":", packages), "-m", "-J", rDir.toString(), "-F", apk.toString()));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The merged output is read to the end before waitFor, so aapt cannot fill the pipe and
        // stall. It is printed only when aapt fails, and the step then exits with status 1.
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            System.out.println(out);
            System.exit(1);
        }

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Robolectric finds this file on the test classpath. The APK path is absolute because
        // target came from an absolute base.
        Files.writeString(config, "android_resource_apk=" + apk + "\n");
    }

    /**
     * Collects absolute .aar paths from Maven's listing, in file order with duplicates dropped. A
     * match runs from a slash to the last .aar of a token, so a line ending in
     * :compile:/repo/x/lib-1.0.aar yields /repo/x/lib-1.0.aar.
     */
    static Set<String> aars(Path list) throws IOException {
        Set<String> paths = new LinkedHashSet<>();
        Matcher m = Pattern.compile("(/\\S+\\.aar)").matcher(Files.readString(list));
        while (m.find()) paths.add(m.group(1));
        return paths;
    }

    static Path unpack(String aar, Path target) throws IOException {
        // Each AAR gets its own folder named by its file name, such as target/aars/lib-1.0.aar.
        // Every entry is extracted, and a rerun overwrites the earlier files.
        Path dir = target.resolve("aars").resolve(Path.of(aar).getFileName().toString());
        unzip(Files.newInputStream(Path.of(aar)), dir, name -> true);
        return dir;
    }

    /**
     * Merges the .class entries of classes.jar and of every file under libs into one classes
     * folder. An absent classes.jar is skipped, and a class found in two jars keeps the copy
     * extracted last.
     */
    static void copyClasses(Path dir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (var libs = Files.list(dir.resolve("libs"))) { libs.forEach(jars::add); }
        }
        for (Path jar : jars) {
            if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes, name -> name.endsWith(".class"));
        }
    }

    static void unzip(InputStream in, Path dir, Predicate<String> keep) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            // Directory entries are skipped because each file's parent folders are created on
            // demand.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                Path out = dir.resolve(e.getName()).normalize();
                Files.createDirectories(out.getParent());
                // Copying from the zip stream stops at the end of the current entry, so each file
                // gets only its own bytes.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // aapt 1 takes no <id name="x"/> tag in values files: write them as <item type="id" .../>.
    static void fixIds(Path res) throws IOException {
        try (var files = Files.walk(res)) {
            // The stream is turned into an Iterable so the loop body can throw IOException. Only
            // XML files directly inside a values folder, such as values or values-v21, are read.
            for (Path f : (Iterable<Path>) files.filter(f -> f.getParent().getFileName().toString().startsWith("values")
                    && f.toString().endsWith(".xml"))::iterator) {
                String xml = Files.readString(f);
                // For example <id name="foo"/> becomes <item type="id" name="foo"/>. A file is
                // written back only when its text changed.
                String fixed = xml.replaceAll("<id\\s+name=", "<item type=\"id\" name=");
                if (!fixed.equals(xml)) Files.writeString(f, fixed);
            }
        }
    }
}
