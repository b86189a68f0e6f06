// The Android step of this project's Maven build (generate-sources), run as a single-file Java program:
// unpacks the AARs Maven resolved, gathers the sources that are in the build, links the resources with Debian's
// aapt, writes the R classes and the file by which Robolectric finds the app's manifest and resources.
// Libraries outside androidx are jetified first (their android.support references take their androidx names).
// Usage: java tools/AndroidBuild.java <basedir> <target/android> <app package> <framework-res.apk>

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

/**
 * Runs as a one-shot program: main sets the static fields below, then each step writes under out.
 * Most steps skip their work while a stamp file, written at the end of the step, still matches, so
 * an interrupted step is redone on the next run.
 */
public class AndroidBuild {
    static Path base, out;
    static String appPackage;
    static Path framework;

    /**
     * One AAR dependency: id is group_artifact-version and serves as directory name and stamp key,
     * scope is the Maven scope, file is the resolved .aar, and dir is its unpack directory
     * out/aar/<id>.
     */
    record Aar(String id, String scope, Path file, Path dir) {}

    /**
     * The order of steps is required: AARs are unpacked before their jars are merged, link must
     * produce R.txt and r-src before writeRClasses reads them, and gatherSources supplies the
     * source list that decides which R packages exist.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        out = Paths.get(args[1]);
        appPackage = args[2];
        framework = Paths.get(args[3]);
        List<Aar> aars = readDependencies();
        for (Aar a : aars) explode(a);
        unpackClasses(aars);
        List<Path> sources = gatherSources();
        Path manifest = writeManifest();
        List<Path> resDirs = new ArrayList<>();
        Path appRes = base.resolve("src/main/res");
        // The app's own resources are always rewritten (cached is false) and come first among the
        // -S directories; AAR copies are reused while their .done stamp exists.
        if (Files.isDirectory(appRes)) resDirs.add(rewriteRes(appRes, out.resolve("res/app"), false));
        for (Aar a : aars) {
            // Each AAR with a res folder gets its own copy under out/res/<id>, so its cache stamp
            // is tied to that id and version.
            if (Files.isDirectory(a.dir.resolve("res"))) resDirs.add(rewriteRes(a.dir.resolve("res"), out.resolve("res/" + a.dir.getFileName()), true));
        }
        Path assets = base.resolve("src/main/assets");
        link(manifest, resDirs, Files.isDirectory(assets) ? assets : null);
        writeRClasses(aars, sources);
        // Written after unpackClasses, which deletes and recreates aar-test-classes whenever its
        // key changes; placed there so the properties file sits on the test class path next to the
        // test-scoped AAR classes.
        Path config = out.resolve("aar-test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + out.resolve("resources.ap_")
                + "\nandroid_custom_package=" + appPackage + "\n");
    }

    // ---- dependencies ------------------------------------------------------------------------------------------

    static List<Aar> readDependencies() throws IOException {
        List<Aar> list = new ArrayList<>();
        // Matches indented lines of the form group:artifact:aar:version:scope:path, with an
        // absolute path that has no spaces. For example '
        // androidx.core:core:aar:1.9.0:compile:/m2/core-1.9.0.aar' gives id
        // androidx.core_core-1.9.0 and dir out/aar/androidx.core_core-1.9.0; lines of other types
        // do not match and are ignored.
        Pattern p = Pattern.compile("^\\s+([^:\\s]+):([^:]+):aar:([^:]+):(\\w+):(/[^ ]+?\\.aar)(\\s.*)?$");
        for (String line : Files.readAllLines(out.resolve("dependencies.txt"))) {
            Matcher m = p.matcher(line);
            if (m.matches()) {
                String id = m.group(1) + "_" + m.group(2) + "-" + m.group(3);
                list.add(new Aar(id, m.group(4), Paths.get(m.group(5)), out.resolve("aar/" + id)));
            }
        }
        return list;
    }

    static void explode(Aar a) throws IOException {
        // The stamp is written only after every entry is extracted, so a partly unpacked AAR is
        // deleted and unpacked again on the next run.
        Path stamp = a.dir.resolve(".jetified");
        if (Files.exists(stamp)) return;
        deleteTree(a.dir);
        Files.createDirectories(a.dir);
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jetify(a))))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                Path t = a.dir.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves the AAR directory, such as '../x', are
                // skipped.
                if (!t.startsWith(a.dir)) continue;
                if (e.isDirectory()) Files.createDirectories(t);
                else {
                    Files.createDirectories(t.getParent());
                    // A later entry with the same name replaces the earlier file.
                    Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Files.writeString(stamp, "");
    }

    /** The library as Android's build gives it to the app: androidx ones as they are, others through jetifier. */
    static Path jetify(Aar a) {
        // The id begins with the groupId, so every androidx.* group is used unchanged.
        if (a.id.startsWith("androidx.")) return a.file;
        // The jetified copy sits beside the unpack directory as out/aar/<id>.aar; it is produced
        // again whenever explode gets past its stamp check.
        Path t = a.dir.resolveSibling(a.id + ".aar");
        // Jetifier's default configuration rewrites the library from a.file into t; the returned
        // path is then what explode unzips.
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, true, false, null)
                .transform2(Set.of(new FileMapping(a.file.toFile(), t.toFile())), true, false);
        return t;
    }

    static void unpackClasses(List<Aar> aars) throws Exception {
        // The key lists every AAR with its scope under a fixed first line, e.g.
        // 'jetified\nandroidx.core_core-1.9.0:compile'. Any added, removed, upgraded or rescoped
        // AAR changes the key and forces both class folders to be rebuilt.
        String key = aars.stream().map(a -> a.id + ":" + a.scope).collect(Collectors.joining("\n", "jetified\n", ""));
        Path stamp = out.resolve("aar-classes.stamp");
        if (Files.exists(stamp) && Files.readString(stamp).equals(key)) return;
        Files.deleteIfExists(out.resolve("r-classes.stamp")); // the R classes are compiled into aar-classes
        for (String kind : List.of("aar-classes", "aar-test-classes")) {
            Path dir = out.resolve(kind);
            // Both folders are emptied and refilled from scratch, so classes from AARs that are no
            // longer listed do not survive.
            deleteTree(dir);
            Files.createDirectories(dir);
            // Service files from all the jars of one folder are gathered here and written once at
            // the end, since copying file by file would keep only the first jar's list.
            Map<String, StringBuilder> services = new TreeMap<>();
            for (Aar a : aars) {
                // Test-scoped AARs go only to aar-test-classes, and AARs of every other scope go
                // only to aar-classes.
                if (a.scope.equals("test") != kind.equals("aar-test-classes")) continue;
                List<Path> jars = new ArrayList<>();
                // classes.jar is unpacked before the sorted libs jars, and unpackJar keeps the
                // first file at each path, so classes.jar wins a clash and earlier AARs win over
                // later ones.
                if (Files.exists(a.dir.resolve("classes.jar"))) jars.add(a.dir.resolve("classes.jar"));
                if (Files.isDirectory(a.dir.resolve("libs"))) try (Stream<Path> s = Files.list(a.dir.resolve("libs"))) {
                    s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
                for (Path jar : jars) unpackJar(jar, dir, services);
            }
            for (var e : services.entrySet()) {
                Path t = dir.resolve(e.getKey());
                Files.createDirectories(t.getParent());
                Files.writeString(t, e.getValue());
            }
        }
        Files.writeString(stamp, key);
    }

    /**
     * Merges one jar into dir: the first jar to supply a path keeps it, and service entries are
     * appended to the shared map instead of copied.
     */
    static void unpackJar(Path jar, Path dir, Map<String, StringBuilder> services) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                // Directories, module descriptors, multi-release copies, and top-level META-INF
                // signature and manifest files are not merged.
                if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")
                        || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC|MF)")) continue;
                if (n.startsWith("META-INF/services/")) {
                    // Each jar's list is followed by a newline so two lists never run together;
                    // jars listing 'a.Impl' and 'b.Impl' without trailing newlines still give two
                    // lines.
                    services.computeIfAbsent(n, k -> new StringBuilder()).append(new String(z.readAllBytes(), StandardCharsets.UTF_8)).append('\n');
                    continue;
                }
                Path t = dir.resolve(n).normalize();
                // Paths leaving dir are skipped, and an existing file is kept, because Files.copy
                // without REPLACE_EXISTING would throw on it.
                if (!t.startsWith(dir) || Files.exists(t)) continue;
                Files.createDirectories(t.getParent());
                Files.copy(z, t);
            }
        }
    }

    // ---- sources -----------------------------------------------------------------------------------------------

    /** Links src/main/java (less tools/out-of-build.txt) and stubs/ into target/android/src for the compilers. */
    static List<Path> gatherSources() throws IOException {
        // Each line of out-of-build.txt that is neither blank nor starts with '#' is a path
        // relative to base. A line ending in '/' excludes every file whose relative path starts
        // with it; any other line excludes exactly that file.
        Set<String> excluded = new HashSet<>();
        List<String> excludedDirs = new ArrayList<>();
        Path list = base.resolve("tools/out-of-build.txt");
        if (Files.exists(list)) for (String l : Files.readAllLines(list)) {
            l = l.strip();
            if (l.isEmpty() || l.startsWith("#")) continue;
            if (l.endsWith("/")) excludedDirs.add(l);
            else excluded.add(l);
        }
        Path src = out.resolve("src");
        // Old links are removed first, so a file that has been excluded or deleted since the last
        // run is no longer compiled; deleteTree removes the links themselves, not the sources they
        // point to.
        deleteTree(src);
        List<Path> included = new ArrayList<>();
        for (String root : List.of("src/main/java", "stubs")) {
            Path dir = base.resolve(root);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    String name = f.toString();
                    // Only Kotlin and Java files are linked.
                    if (!name.endsWith(".kt") && !name.endsWith(".java")) continue;
                    String rel = base.relativize(f).toString();
                    if (excluded.contains(rel) || excludedDirs.stream().anyMatch(rel::startsWith)) continue;
                    // Each root gets its own folder, named with '_' in place of '/', so the two
                    // roots cannot collide; e.g. src/main/java/a/B.java becomes
                    // out/src/src_main_java/a/B.java.
                    Path t = src.resolve(root.replace('/', '_')).resolve(dir.relativize(f));
                    Files.createDirectories(t.getParent());
                    Files.createSymbolicLink(t, f.toAbsolutePath());
                    // The original paths, not the links, are returned; appRPackages reads them.
                    included.add(f);
                }
            }
        }
        return included;
    }

    // ---- manifest ----------------------------------------------------------------------------------------------

    static Path writeManifest() throws IOException {
        // The ${applicationId} placeholder takes the app package given on the command line.
        String m = Files.readString(base.resolve("src/main/AndroidManifest.xml")).replace("${applicationId}", appPackage);
        // A manifest without uses-sdk gets one right after the opening manifest tag, with a target
        // version equal to FRAMEWORK_API.
        if (!m.contains("<uses-sdk")) {
            m = m.replaceFirst("(<manifest[^>]*>)", "$1\n    <uses-sdk android:minSdkVersion=\"24\" android:targetSdkVersion=\"34\" />");
        }
        Path t = out.resolve("AndroidManifest.xml");
        Files.writeString(t, m);
        return t;
    }

    // ---- resources ---------------------------------------------------------------------------------------------

    static final int FRAMEWORK_API = 34;
    /**
     * Finds an API-level qualifier: 'values-v35' gives 35 and is skipped because it exceeds
     * FRAMEWORK_API, while 'values-night-v31' gives 31 and is kept; a folder without -vN always
     * passes.
     */
    static final Pattern VERSION = Pattern.compile("-v(\\d+)(-|$)");

    /** A copy of a res dir in the syntax aapt 1 reads, without configurations newer than the framework linked against. */
    static Path rewriteRes(Path res, Path copy, boolean cached) throws IOException {
        // The stamp is a sibling of the copy, e.g. res/app.done, and is written last, so an
        // interrupted copy is rebuilt.
        Path stamp = copy.resolveSibling(copy.getFileName() + ".done");
        if (cached && Files.exists(stamp) && Files.isDirectory(copy)) return copy;
        deleteTree(copy);
        // Macros are collected from every values folder of this res dir; a later file in sorted
        // order overrides an earlier one with the same name.
        Map<String, String> macros = new HashMap<>();
        Set<String> declaredIds = new TreeSet<>(), usedIds = new TreeSet<>();
        // All XML text is held until every folder has been read, because a layout folder sorts
        // before values and may use a macro defined there.
        Map<Path, String> texts = new LinkedHashMap<>();
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path d : dirs.sorted().collect(Collectors.toList())) {
                Matcher v = VERSION.matcher(d.getFileName().toString());
                if (v.find() && Integer.parseInt(v.group(1)) > FRAMEWORK_API) continue;
                if (!Files.isDirectory(d)) continue;
                try (Stream<Path> files = Files.list(d)) {
                    for (Path f : files.sorted().collect(Collectors.toList())) {
                        Path t = copy.resolve(res.relativize(f));
                        Files.createDirectories(t.getParent());
                        if (!f.toString().endsWith(".xml")) {
                            Files.copy(f, t);
                            continue;
                        }
                        String x = Files.readString(f);
                        if (d.getFileName().toString().startsWith("values")) {
                            // Macro definitions are remembered and then removed from the values
                            // text; references to them are replaced with their text further down.
                            Matcher mm = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(x);
                            while (mm.find()) macros.put(mm.group(1), mm.group(2).strip());
                            x = x.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
                            // The id element and the percent dimen are turned into the generic
                            // item form, e.g. <dimen name="w">50%</dimen> becomes <item
                            // type="dimen" name="w">50%</item>.
                            x = x.replaceAll("<id name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>");
                            x = x.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
                            x = dropAndroidAttrFormats(x);
                            // Declared ids are read in both attribute orders after the rewrite
                            // above, so converted id elements are counted too.
                            Matcher ids = Pattern.compile("<item (?:type=\"id\" name=\"([^\"]+)\"|name=\"([^\"]+)\" type=\"id\")").matcher(x);
                            while (ids.find()) declaredIds.add(ids.group(1) != null ? ids.group(1) : ids.group(2));
                        }
                        // References are gathered from every XML file, whether values or not,
                        // including the @+id form.
                        Matcher uses = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)").matcher(x);
                        while (uses.find()) usedIds.add(uses.group(1));
                        texts.put(t, x);
                    }
                }
            }
        }
        for (var e : texts.entrySet()) {
            String x = e.getValue();
            // Each @macro/name is replaced by its collected text, and an unknown name stays as
            // written. quoteReplacement keeps any $ or backslash in the text literal.
            if (!macros.isEmpty() && x.contains("@macro/")) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(x);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                x = sb.toString();
            }
            Files.writeString(e.getKey(), x);
        }
        // An id that is used somewhere but declared in no values file of this dir is declared in
        // one extra file; e.g. a layout with @+id/title and no matching item adds <item type="id"
        // name="title"/>.
        usedIds.removeAll(declaredIds);
        if (!usedIds.isEmpty()) {
            Path ids = copy.resolve("values/zz_build_ids.xml");
            Files.createDirectories(ids.getParent());
            Files.writeString(ids, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + usedIds.stream()
                    .map(i -> "    <item type=\"id\" name=\"" + i + "\"/>\n").collect(Collectors.joining()) + "</resources>\n");
        }
        // Ensures the copy exists even when res had nothing to copy, so the path handed to aapt
        // exists.
        Files.createDirectories(copy);
        Files.writeString(stamp, "");
        return copy;
    }

    /**
     * Inside each declare-styleable block, removes format from any attr that names an android:
     * attribute, in either attribute order; e.g. <attr name="android:textSize"
     * format="dimension"/> becomes <attr name="android:textSize"/>. Other attrs, and all text
     * outside such blocks, are left as they are. (?s) lets a block span lines, and the lazy match
     * ends it at its first closing tag.
     */
    static String dropAndroidAttrFormats(String x) {
        Matcher m = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>").matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String block = m.group().replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
            m.appendReplacement(sb, Matcher.quoteReplacement(block));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void link(Path manifest, List<Path> resDirs, Path assets) throws Exception {
        // aapt writes the R sources into r-src, the linked resources into resources.ap_ and the
        // text symbols as R.txt in out, using the framework APK given by -I as its base.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "--no-version-vectors", "-M", manifest.toString(), "-I", framework.toString(), "-J", out.resolve("r-src").toString(),
                "-F", out.resolve("resources.ap_").toString(), "--output-text-symbols", out.toString()));
        for (Path r : resDirs) {
            // Directories are passed in list order, with the app resources first.
            cmd.add("-S");
            cmd.add(r.toString());
        }
        if (assets != null) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // The key covers the full command, which names every AAR copy by id and version, plus the
        // contents of the first res dir (the app's), the manifest and the assets. AAR copies are
        // covered only by their paths.
        String key = digest(cmd, resDirs.isEmpty() ? List.of() : List.of(resDirs.get(0)), manifest, assets);
        Path stamp = out.resolve("aapt.stamp");
        // Linking is skipped only when the key matches and R.txt is still present.
        if (Files.exists(stamp) && Files.readString(stamp).equals(key) && Files.exists(out.resolve("R.txt"))) return;
        // r-src is cleared so that R sources for packages no longer linked do not remain.
        deleteTree(out.resolve("r-src"));
        Files.createDirectories(out.resolve("r-src"));
        // stderr is merged into stdout and read fully before waitFor, so a full pipe cannot stall
        // aapt.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        String shown = log.lines().filter(l -> !l.contains("nothing matches overlay file") && !l.contains("No default string available"))
                .collect(Collectors.joining("\n"));
        // Output is shown when aapt failed and something is left after filtering, or whenever a
        // remaining line contains 'error', even on success.
        if (!shown.isBlank() && rc != 0 || shown.contains("error")) System.out.println(shown);
        if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + ")");
        // The stamp is written only after a successful run.
        Files.writeString(stamp, key);
    }

    // ---- R classes ---------------------------------------------------------------------------------------------

    record Symbol(String type, String kind, String name, String value) {}

    static void writeRClasses(List<Aar> aars, List<Path> sources) throws Exception {
        // The app's R.txt holds the final id of every resource that was linked, including those of
        // the AARs.
        List<Symbol> all = readRTxt(out.resolve("R.txt"));
        Map<String, Symbol> byKey = new LinkedHashMap<>();
        // Keyed by kind and name, e.g. 'string/app_name'; a later line with the same key replaces
        // an earlier one.
        for (Symbol s : all) byKey.put(s.kind + "/" + s.name, s);
        Map<String, List<Symbol>> packages = new TreeMap<>();
        // Every package that the sources reference as R gets the complete symbol list.
        for (String pkg : appRPackages(sources)) packages.put(pkg, all);
        for (Aar a : aars) {
            Path m = a.dir.resolve("AndroidManifest.xml"), r = a.dir.resolve("R.txt");
            if (!Files.exists(m) || !Files.exists(r)) continue;
            Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
            // An AAR is skipped when its manifest has no package attribute or its package already
            // has an entry, so the first AAR listed for a package wins.
            if (!pm.find() || packages.containsKey(pm.group(1))) continue;
            List<Symbol> own = new ArrayList<>();
            // The AAR's own R.txt supplies only the names. The values come from the app's list
            // because linking renumbers them, and names missing from the app's list are left out.
            for (Symbol s : readRTxt(r)) {
                Symbol f = byKey.get(s.kind + "/" + s.name);
                if (f != null) own.add(f);
            }
            packages.put(pm.group(1), own);
        }
        // aapt already wrote the R class for the manifest package into r-src, so no second one is
        // generated.
        packages.remove(appPackage);
        // The key is the package names plus the bytes of the app's R.txt; unpackClasses removes
        // the stamp when it rebuilds aar-classes, where these classes live.
        String key = digest(List.of(String.join(",", packages.keySet())), List.of(), out.resolve("R.txt"), null);
        Path stamp = out.resolve("r-classes.stamp");
        if (Files.exists(stamp) && Files.readString(stamp).equals(key)) return;
        Path rsrc = out.resolve("r-all");
        deleteTree(rsrc);
        List<File> files = new ArrayList<>();
        // aapt's R sources are compiled together with the generated ones.
        try (Stream<Path> s = Files.walk(out.resolve("r-src"))) {
            s.filter(f -> f.toString().endsWith(".java")).forEach(f -> files.add(f.toFile()));
        }
        for (var e : packages.entrySet()) {
            Path f = rsrc.resolve(e.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, rSource(e.getKey(), e.getValue()));
            files.add(f.toFile());
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // Compiled for Java 8, with no annotation processing or debug info, straight into
            // aar-classes beside the AAR classes.
            boolean ok = javac.getTask(null, fm, null, List.of("--release", "8", "-proc:none", "-g:none", "-nowarn", "-d",
                    out.resolve("aar-classes").toString()), null, fm.getJavaFileObjectsFromFiles(files)).call();
            if (!ok) throw new IllegalStateException("R classes did not compile");
        }
        Files.writeString(stamp, key);
    }

    static List<Symbol> readRTxt(Path f) throws IOException {
        List<Symbol> list = new ArrayList<>();
        for (String l : Files.readAllLines(f)) {
            // Each line splits into type, kind, name and value. The limit of 4 keeps a styleable
            // array value such as '{ 0x7f010001, 0x7f010002 }' whole, and lines with fewer fields
            // are skipped.
            String[] p = l.split(" ", 4);
            if (p.length == 4) list.add(new Symbol(p[0], p[1], p[2], p[3]));
        }
        return list;
    }

    /**
     * Groups symbols by kind into nested classes, sorted by kind. E.g. Symbol(int, string,
     * app_name, 0x7f0b0001) becomes 'public static final int app_name = 0x7f0b0001;' inside class
     * string, and an int[] value in braces forms an array initializer.
     */
    static String rSource(String pkg, List<Symbol> symbols) {
        Map<String, StringBuilder> kinds = new TreeMap<>();
        for (Symbol s : symbols) {
            kinds.computeIfAbsent(s.kind, k -> new StringBuilder()).append("    public static final ").append(s.type)
                    .append(' ').append(s.name).append(" = ").append(s.value).append(";\n");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (var e : kinds.entrySet()) sb.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        return sb.append("}\n").toString();
    }

    /** The R packages that the sources in the build name: imported, written out, or their own package's. */
    static Set<String> appRPackages(List<Path> sources) throws IOException {
        Set<String> pkgs = new TreeSet<>();
        // An import such as 'import com.lib.R;' names com.lib.
        Pattern imp = Pattern.compile("(?m)^import\\s+([\\w.]+)\\.R\\s*;?\\s*$");
        // A written-out use such as com.lib.R.string.x names com.lib; each segment must start with
        // a lowercase letter or '_'.
        Pattern qualified = Pattern.compile("\\b((?:[a-z_][\\w]*\\.)+[a-z_]\\w*)\\.R\\.[a-z]+\\.");
        Pattern pkg = Pattern.compile("(?m)^package\\s+([\\w.]+)");
        // A bare R.kind.name that is not preceded by a letter, digit, underscore or dot.
        Pattern bare = Pattern.compile("(?<![\\w.])R\\.[a-z]+\\.\\w");
        for (Path f : sources) {
            String x = Files.readString(f);
            Matcher m = imp.matcher(x);
            boolean imported = false;
            while (m.find()) {
                pkgs.add(m.group(1));
                imported = true;
            }
            Matcher q = qualified.matcher(x);
            while (q.find()) pkgs.add(q.group(1));
            // The file's own package counts only when the file uses bare R without importing any R
            // class; a file with no package line adds nothing.
            if (!imported && bare.matcher(x).find()) {
                Matcher p = pkg.matcher(x);
                if (p.find()) pkgs.add(p.group(1));
            }
        }
        return pkgs;
    }

    // ---- helpers -----------------------------------------------------------------------------------------------

    static String digest(List<String> words, List<Path> trees, Path file, Path assets) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        for (String w : words) md.update((w + "\n").getBytes(StandardCharsets.UTF_8));
        List<Path> all = new ArrayList<>(trees);
        if (assets != null) all.add(assets);
        for (Path t : all) try (Stream<Path> s = Files.walk(t)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile).sorted()::iterator) {
                md.update(f.toString().getBytes(StandardCharsets.UTF_8));
                md.update(Files.readAllBytes(f));
            }
        }
        if (file != null && Files.exists(file)) md.update(Files.readAllBytes(file));
        return HexFormat.of().formatHex(md.digest());
    }

    static void deleteTree(Path p) throws IOException {
        // With NOFOLLOW_LINKS, a symbolic link counts as present even if its target is gone.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        // walkFileTree does not follow links here, so a link is deleted as a file and its target
        // is left alone. Each directory is deleted after its contents, and a plain file given as p
        // is deleted on its own.
        Files.walkFileTree(p, new SimpleFileVisitor<>() {
            @Override
            public FileVisitResult visitFile(Path f, BasicFileAttributes a) throws IOException {
                Files.delete(f);
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult postVisitDirectory(Path d, IOException e) throws IOException {
                Files.delete(d);
                return FileVisitResult.CONTINUE;
            }
        });
    }
}
