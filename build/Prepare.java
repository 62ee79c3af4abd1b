/*
 * Turns Maven's class path lists into an aapt run and a Robolectric setup. main unpacks each AAR
 * once under target/aar and copies its jars' classes into the class output. For compile-scope AARs
 * it also gathers the manifest, package and res folder. Library resources are rewritten against
 * two static tables, the macro map and the framework attribute set, which are filled before any
 * rewrite. aapt then packages them with the app's resources, and its R sources are patched. Marker
 * files (.done, .aar-name, .res-fixed) let reruns skip finished work.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin in generate-sources: puts the classes of each AAR on the
 * class path (target/classes, test-only AARs in target/test-classes), rewrites the libraries'
 * resources for Debian's aapt (API 29), merges the manifests, runs aapt to make the R classes and
 * the resources apk, and writes Robolectric's test_config.properties.
 */
public class Prepare {
    /**
     * Package whose R class every library R extends; it also replaces ${applicationId} in library
     * manifests and is written as Robolectric's custom package.
     */
    static final String APP_PKG = "com.pelveno.pharmacyonline";
    /**
     * Passed to aapt as --extra-packages, so aapt writes a second R.java here; fixR patches it
     * like the app's.
     */
    static final String EXTRA_PKG = "com.pelveno.OnlinePayments.mobilesdk";
    /**
     * Framework resource apk: aapt's -I include, and the apk loadFrameworkAttrs dumps to learn
     * which android: attributes exist.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * main sets both first; mergeManifests and the path helpers read them, so nothing may call
     * those before main has set them.
     */
    static Path base, target;
    /**
     * Names of framework android:attr resources; rewriteLibRes keeps an android: attribute, item
     * or styleable entry as is only if its name is in here.
     */
    static Set<String> frameworkAttrs = new HashSet<>();
    /**
     * Macro name to body from the values files of every library; a later declaration of the same
     * name overwrites an earlier one.
     */
    static Map<String, String> macros = new HashMap<>();

    /**
     * Expects the project directory as args[0] and both class path files already written in
     * target.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<String> compile = readClasspath(target.resolve("cp-compile.txt"));
        List<String> test = readClasspath(target.resolve("cp-test.txt"));
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        // Must run before any rewrite, since rewriteLibRes reads frameworkAttrs; it throws if the
        // dump yields no attributes.
        loadFrameworkAttrs();
        List<Path> libRes = new ArrayList<>();
        List<Path> libManifests = new ArrayList<>();
        Set<String> libPackages = new TreeSet<>();
        // Only AARs on the test class path are handled; one also listed for compile counts as main
        // scope.
        for (String entry : test) {
            if (!entry.endsWith(".aar")) continue;
            boolean testOnly = !compile.contains(entry);
            Path aar = Paths.get(entry);
            // For example /repo/foo-1.2.aar gives foo-1.2, unpacked into target/aar/foo-1.2.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = target.resolve("aar").resolve(name);
            // unpackAar writes .done last, so an unpack cut off midway is redone on the next run.
            if (!Files.exists(out.resolve(".done"))) unpackAar(aar, out);
            // The stamp lives in the class output, so cleaning target/classes alone recopies the
            // jars while the unpacked AAR is reused.
            Path stamp = (testOnly ? testClasses : classes).resolve(".aar-" + name);
            if (!Files.exists(stamp)) {
                // Test-only AARs stop after this step: their manifests and resources never reach
                // aapt.
                for (Path jar : listJars(out)) unzip(jar, testOnly ? testClasses : classes, true);
                Files.writeString(stamp, "");
            }
            if (testOnly) continue;
            Path manifest = out.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                libManifests.add(manifest);
                // attr returns the first package attribute in the text; a manifest without one
                // adds no package.
                String pkg = attr(Files.readString(manifest), "package");
                if (pkg != null) libPackages.add(pkg);
            }
            if (Files.isDirectory(out.resolve("res"))) libRes.add(out.resolve("res"));
        }

        // Library resources rewritten for aapt 0.2.
        for (Path res : libRes) collectMacros(res);
        // Keeps libRes order, which becomes the order of the library -S flags.
        List<Path> fixedRes = new ArrayList<>();
        for (Path res : libRes) {
            // collectMacros has already run over every library, so a @macro/ reference can resolve
            // to a macro another library declares.
            Path dest = res.getParent().resolve("res-fixed");
            Path done = res.getParent().resolve(".res-fixed");
            // dest is cleared before the rewrite and the marker written after it, so a partial
            // rewrite is never reused.
            if (!Files.exists(done)) {
                deleteTree(dest);
                rewriteLibRes(res, dest);
                Files.writeString(done, "");
            }
            fixedRes.add(dest);
        }

        // App resources: navigation graphs become xml resources.
        Path appRes = target.resolve("app-res");
        // Rebuilt from src/main/res on every run, so deleted source files do not linger.
        deleteTree(appRes);
        List<String> navGraphs = new ArrayList<>();
        Path srcRes = base.resolve("src/main/res");
        if (Files.isDirectory(srcRes)) {
            try (Stream<Path> files = Files.walk(srcRes)) {
                for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path rel = srcRes.relativize(f);
                    // The first path element is the resource folder; only a folder named exactly
                    // navigation is moved.
                    String dir = rel.getName(0).toString();
                    if (dir.equals("navigation")) {
                        navGraphs.add(f.getFileName().toString().replaceAll("\\.xml$", ""));
                        // For example navigation/main_nav.xml is written as xml/main_nav.xml and
                        // main_nav is recorded for fixR's navigation class.
                        rel = Paths.get("xml").resolve(rel.subpath(1, rel.getNameCount()));
                    }
                    Path dest = appRes.resolve(rel);
                    Files.createDirectories(dest.getParent());
                    if (f.toString().endsWith(".xml")) {
                        // Every xml file is rewritten, so references to the moved graphs point at
                        // their xml copies.
                        Files.writeString(dest, Files.readString(f).replace("@navigation/", "@xml/"));
                    } else {
                        Files.copy(f, dest);
                    }
                }
            }
        }

        // Reads src/main/AndroidManifest.xml and writes target/merged/AndroidManifest.xml, whose
        // path aapt and the config both use.
        Path manifest = mergeManifests(libManifests);

        Path gen = target.resolve("generated-sources/r");
        // Cleared so R.java files of packages no longer present are not left behind.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        // -m makes aapt write one R.java per package under gen; --auto-add-overlay lets later -S
        // folders add resources the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", FRAMEWORK, "-J", gen.toString(),
                "-F", apk.toString(), "--extra-packages", EXTRA_PKG));
        // App resources come first, and aapt lets the leftmost -S folder win, so the app overrides
        // library resources of the same name.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : fixedRes) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // inheritIO shows aapt's output in the build log; a nonzero exit stops the build before
        // any R.java is read.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Both packages' R.java must exist, since fixR reads them; inner classes lose final here,
        // which the subclasses written below need.
        for (String pkg : List.of(APP_PKG, EXTRA_PKG)) fixR(gen, pkg, navGraphs);
        Path appR = gen.resolve(APP_PKG.replace('.', '/')).resolve("R.java");
        Set<String> types = new LinkedHashSet<>();
        // Read after fixR, so the navigation class appended there is among the collected types.
        Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(Files.readString(appR));
        while (m.find()) types.add(m.group(1));
        // libPackages is a TreeSet, so each library package gets one R in name order; its inner
        // classes extend the app's, and library code naming pkg.R.id.x reaches the app's constants
        // through inheritance.
        for (String pkg : libPackages) {
            if (pkg.equals(APP_PKG) || pkg.equals(EXTRA_PKG)) continue;
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String t : types) {
                sb.append("    public static class ").append(t).append(" extends ").append(APP_PKG)
                        .append(".R.").append(t).append(" {}\n");
            }
            sb.append("}\n");
            Path dest = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(dest.getParent());
            Files.writeString(dest, sb.toString());
        }

        // Robolectric reads this file from the test class path; base was made absolute, so both
        // paths are absolute.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + APP_PKG + "\n");
    }

    /**
     * A blank file gives an empty list; otherwise the text is split on the platform path
     * separator.
     */
    static List<String> readClasspath(Path file) throws IOException {
        String text = Files.readString(file).trim();
        return text.isEmpty() ? List.of() : Arrays.asList(text.split(File.pathSeparator));
    }

    /**
     * Any earlier partial unpack is removed before extracting.
     */
    static void unpackAar(Path aar, Path out) throws IOException {
        deleteTree(out);
        Files.createDirectories(out);
        unzip(aar, out, false);
        Files.writeString(out.resolve(".done"), "");
    }

    static List<Path> listJars(Path out) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
        Path libs = out.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        return jars;
    }

    /**
     * With classesOnly, skips .SF files under META-INF, any .RSA or .DSA entry and
     * META-INF/MANIFEST.MF, so merged jars leave no signature files or jar manifest behind.
     */
    static void unzip(Path zip, Path dest, boolean classesOnly) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                String name = e.getName();
                if (classesOnly && (name.startsWith("META-INF/") && name.endsWith(".SF")
                        || name.endsWith(".RSA") || name.endsWith(".DSA") || name.equals("META-INF/MANIFEST.MF"))) continue;
                // An entry whose normalised path leaves dest, such as ../x, is skipped.
                Path f = dest.resolve(name).normalize();
                if (!f.startsWith(dest)) continue;
                Files.createDirectories(f.getParent());
                // REPLACE_EXISTING because several jars and reruns write the same folder; the copy
                // reads only the current entry's bytes.
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void loadFrameworkAttrs() throws Exception {
        // stderr is merged into stdout so reading one stream cannot stall on a full, unread error
        // pipe.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Pattern attr = Pattern.compile("android:attr/(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = attr.matcher(line);
                // Only lines containing spec resource count, and only the first android:attr/ name
                // on each line is taken.
                if (line.contains("spec resource") && m.find()) frameworkAttrs.add(m.group(1));
            }
        }
        // The exit code is not checked; an empty attribute set is the only failure detected.
        p.waitFor();
        if (frameworkAttrs.isEmpty()) throw new IllegalStateException("no framework attrs read");
    }

    static void collectMacros(Path res) throws IOException {
        // A macro body cannot contain '<'; the stored value is trimmed.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : xmlFiles(res)) {
            // Only files in folders whose name starts with values, such as values-night, hold
            // macros.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    /**
     * Includes the leading whitespace, so removing a match leaves no blank gap in the tag.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
    /**
     * Matches one item whose body has no nested tag, with its leading whitespace.
     */
    static final Pattern ANDROID_ITEM = Pattern.compile("\\s*<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>");
    /**
     * The format may come before or after the name; group 1 or group 3 holds it.
     */
    static final Pattern STYLEABLE_ATTR = Pattern.compile("<attr (format=\"[^\"]*\" )?name=\"android:(\\w+)\"( format=\"[^\"]*\")?");

    /**
     * Non-xml files are copied unchanged; xml passes through the steps below in a fixed order.
     */
    static void rewriteLibRes(Path res, Path dest) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = dest.resolve(res.relativize(f));
                Files.createDirectories(out.getParent());
                if (!f.toString().endsWith(".xml")) { Files.copy(f, out); continue; }
                String text = Files.readString(f, StandardCharsets.UTF_8);
                boolean values = f.getParent().getFileName().toString().startsWith("values");
                text = text.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
                // Declarations are removed first; each @macro/name reference then takes the
                // collected body, or @null for an unknown name.
                Matcher mm = Pattern.compile("@macro/(\\w+)").matcher(text);
                StringBuilder sb = new StringBuilder();
                while (mm.find()) mm.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(mm.group(1), "@null")));
                mm.appendTail(sb);
                text = sb.toString();
                // Rewrites the short id declaration form into a typed item.
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // A dimen whose value ends in % becomes a typed item.
                text = text.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
                // Any system_ framework colour reference becomes one fixed grey literal.
                text = text.replaceAll("@android:color/system_\\w+", "#FF808080");
                // References that open a quoted value with @id/ become @+id/, so aapt creates the
                // id when no values file declares it.
                text = text.replace("\"@id/", "\"@+id/");
                if (values) {
                    // styleable attrs: android attrs lose their format; unknown ones become local
                    Matcher sm = STYLEABLE_ATTR.matcher(text);
                    sb = new StringBuilder();
                    while (sm.find()) {
                        String n = sm.group(2);
                        // Format is taken from before the name, else after it, else float; the
                        // match ends at the format, so the tag's tail is kept.
                        String format = sm.group(1) != null ? sm.group(1).trim() : sm.group(3) != null ? sm.group(3).trim() : "format=\"float\"";
                        // For example android:foo missing from the framework becomes a local
                        // attribute android_foo with format float; a framework name keeps its
                        // reference without a format.
                        String rep = frameworkAttrs.contains(n) ? "<attr name=\"android:" + n + "\"" : "<attr name=\"android_" + n + "\" " + format;
                        sm.appendReplacement(sb, Matcher.quoteReplacement(rep));
                    }
                    sm.appendTail(sb);
                    text = sb.toString();
                    // In values files, style items for android attributes the framework lacks are
                    // dropped; known ones are kept verbatim.
                    Matcher im = ANDROID_ITEM.matcher(text);
                    sb = new StringBuilder();
                    while (im.find()) im.appendReplacement(sb, frameworkAttrs.contains(im.group(1)) ? Matcher.quoteReplacement(im.group()) : "");
                    im.appendTail(sb);
                    text = sb.toString();
                } else {
                    // In every other xml file, android: attributes the framework lacks are removed
                    // from their tags.
                    Matcher am = ANDROID_ATTR.matcher(text);
                    sb = new StringBuilder();
                    while (am.find()) am.appendReplacement(sb, frameworkAttrs.contains(am.group(1)) ? Matcher.quoteReplacement(am.group()) : "");
                    am.appendTail(sb);
                    text = sb.toString();
                }
                Files.writeString(out, text, StandardCharsets.UTF_8);
            }
        }
    }

    /**
     * Searches the raw text and returns the first value of name anywhere, or null; \b keeps a name
     * from matching inside a longer word.
     */
    static String attr(String xml, String name) {
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]+)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    /** The app manifest with the application children of each library manifest. */
    static Path mergeManifests(List<Path> libManifests) throws IOException {
        String app = Files.readString(base.resolve("src/main/AndroidManifest.xml"));
        StringBuilder extra = new StringBuilder();
        StringBuilder perms = new StringBuilder();
        // Group 2 is null for a self-closing application tag, and such a library is skipped; the
        // lazy match stops at the first closing tag.
        Pattern appBody = Pattern.compile("<application[^>]*?(/>|>(.*?)</application>)", Pattern.DOTALL);
        Pattern perm = Pattern.compile("<uses-permission[^>]*/>");
        Set<String> removed = new HashSet<>();
        // Collects android:name of each app element marked tools:node="remove", provided
        // android:name comes before tools:node in the tag.
        Matcher rm = Pattern.compile("<(\\w+)\\s[^>]*android:name=\"([^\"]+)\"[^>]*tools:node=\"remove\"").matcher(app);
        while (rm.find()) removed.add(rm.group(2));
        for (Path f : libManifests) {
            // The placeholder becomes the app package before any matching, so attributes built
            // with it compare equal.
            String text = Files.readString(f).replace("${applicationId}", APP_PKG);
            String pkg = attr(text, "package");
            // A permission is added only if its exact text is absent from the app manifest.
            Matcher pm = perm.matcher(text);
            while (pm.find()) if (!app.contains(pm.group())) perms.append("    ").append(pm.group()).append('\n');
            Matcher m = appBody.matcher(text);
            if (!m.find() || m.group(2) == null) continue;
            String body = m.group(2);
            // Relative names such as .Foo are expanded with the library's package.
            body = body.replaceAll("android:name=\"\\.", "android:name=\"" + pkg + ".");
            // drop components the app removes
            for (String r : removed) {
                // Removes the named element, self-closing or up to the closing tag of the same
                // element name.
                body = body.replaceAll("(?s)<(\\w+)\\s[^>]*android:name=\"" + Pattern.quote(r) + "\"[^>]*(/>|>.*?</\\1>)", "");
            }
            extra.append(body).append('\n');
        }
        // Library bodies go right after the app's opening application tag, once same-named
        // components are merged.
        String merged = app.replaceFirst("(?s)(<application[^>]*>)", "$1\n" + Matcher.quoteReplacement(mergeSameNamed(extra.toString())));
        // Collected permissions go before the application tag.
        merged = merged.replaceFirst("(<application)", Matcher.quoteReplacement(perms.toString()) + "    $1");
        // The remove markers are stripped after their names were used above.
        merged = merged.replaceAll("\\s+tools:node=\"remove\"", "");
        // Declares the tools namespace if absent, so any remaining tools: attributes stay bound.
        if (!merged.contains("xmlns:tools")) merged = merged.replaceFirst("<manifest ", "<manifest xmlns:tools=\"http://schemas.android.com/tools\" ");
        Path out = target.resolve("merged/AndroidManifest.xml");
        Files.createDirectories(out.getParent());
        Files.writeString(out, merged);
        return out;
    }

    /**
     * A component several libraries declare (ComponentDiscoveryService, InitializationProvider) is
     * kept once, with the meta-data of every declaration, as the manifest merger does.
     */
    static String mergeSameNamed(String body) {
        // Group 1 is the element kind, group 2 its attributes, group 4 its body or null when
        // self-closing.
        Pattern comp = Pattern.compile("(?s)<(service|provider|receiver|activity)\\s([^>]*?)(/>|>(.*?)</\\1>)");
        Pattern meta = Pattern.compile("<meta-data[^>]*/>");
        // First pass: for each name, every meta-data tag of every declaration, in first-seen
        // order, with exact duplicates dropped.
        Map<String, Set<String>> metas = new LinkedHashMap<>();
        Matcher m = comp.matcher(body);
        while (m.find()) {
            Set<String> set = metas.computeIfAbsent(attr(m.group(2), "android:name"), k -> new LinkedHashSet<>());
            if (m.group(4) != null) {
                Matcher mm = meta.matcher(m.group(4));
                while (mm.find()) set.add(mm.group());
            }
        }
        // Second pass: for example two providers with meta-data A and B become one provider
        // holding A then B; later declarations are removed.
        Set<String> done = new HashSet<>();
        StringBuffer out = new StringBuffer();
        m = comp.matcher(body);
        while (m.find()) {
            String name = attr(m.group(2), "android:name");
            String repl;
            if (!done.add(name)) {
                repl = "";
            } else {
                String inner = m.group(4) == null ? "" : meta.matcher(m.group(4)).replaceAll("");
                // The kept element always gets an explicit closing tag, with its other child
                // elements after the meta-data.
                repl = "<" + m.group(1) + " " + m.group(2) + ">" + String.join("\n", metas.get(name)) + inner + "</" + m.group(1) + ">";
            }
            m.appendReplacement(out, Matcher.quoteReplacement(repl));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** Inner R classes become non-final (library R classes extend them); R.navigation aliases R.xml. */
    static void fixR(Path gen, String pkg, List<String> navGraphs) throws IOException {
        Path r = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        // Inner classes lose final so library R classes can extend them.
        String text = Files.readString(r).replace("public static final class", "public static class");
        if (!navGraphs.isEmpty()) {
            StringBuilder nav = new StringBuilder("    public static class navigation {\n");
            for (String g : navGraphs) nav.append("        public static final int ").append(g).append(" = xml.").append(g).append(";\n");
            nav.append("    }\n}");
            // Cuts off the class's last closing brace and appends a navigation class; graph main
            // gives main = xml.main, matching the moved files.
            text = text.substring(0, text.lastIndexOf('}')) + nav;
        }
        Files.writeString(r, text);
    }

    /**
     * A missing folder is a no-op.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parents, so each folder is empty when
            // deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
