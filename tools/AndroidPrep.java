// Build step run by Maven before compiling (exec-maven-plugin, phase generate-sources).
// 1. copies src/main/java into target/src-built, leaving out the sources pom.xml lists as not yet built;
// 2. unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes);
// 3. copies each AAR's res/, rewriting what Debian's aapt (v1) rejects, and links everything with aapt;
// 4. swaps the attr type id back where the committed R classes give attr another type id than 0x01 (aapt v1 needs 0x01);
// 5. writes the R classes the code needs and Robolectric's test_config.properties.
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AndroidPrep {
    /**
     * Set by main before any other step: base is the project directory, target is its target
     * folder, and android (target/android) holds every intermediate output that the static helpers
     * below read or write.
     */
    static Path base, target, android;
    static int swapType = 1; // the type id that attr takes in the committed R classes; 1 means no swap

    public static void main(String[] args) throws Exception {
        Map<String, String> a = new HashMap<>();
        // Each argument is split at its first '=', so a value may itself contain '='; an argument
        // with no '=' makes indexOf give -1, and substring then throws.
        for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
        base = Paths.get(a.get("basedir")).toAbsolutePath();
        target = base.resolve("target");
        android = target.resolve("android");
        Files.createDirectories(android);
        filterSources(a.getOrDefault("excludes", ""));
        List<Path> mainAars = aars(a.get("mainAars")), allAars = aars(a.get("allAars"));
        List<Path> testAars = new ArrayList<>(allAars);
        // Test AARs are those in allAars but not in mainAars; removeAll compares Path objects, so
        // the same file spelled differently in the two lists counts as test-only.
        testAars.removeAll(mainAars);
        Path assets = android.resolve("assets");
        Files.createDirectories(assets);
        copyTree(base.resolve("src/main/assets"), assets);
        List<Lib> libs = new ArrayList<>();
        // Entries are AAR file names without ".aar"; an empty property gives the list [""], which
        // matches no AAR.
        List<String> classesOnly = List.of(a.getOrDefault("classesOnly", "").trim().split("\\s+"));
        for (Path aar : mainAars) {
            Lib lib = unpack(aar, target.resolve("classes"), assets);
            // Such an AAR still has its classes unpacked, but its resources are neither linked nor
            // given an R class, because writeRClasses skips libs whose rtxt is null.
            if (classesOnly.contains(aar.getFileName().toString().replaceAll("\\.aar$", ""))) lib.res = lib.rtxt = null;
            libs.add(lib);
        }
        for (Path aar : testAars) unpack(aar, target.resolve("test-classes"), null);
        // Read after unpacking but before prepareAppRes, which reads swapType to rewrite
        // public.xml; for example "0x04" decodes to 4.
        swapType = Integer.decode(a.getOrDefault("attrTypeId", "1"));
        Path appRes = prepareAppRes();
        Set<String> defined = new HashSet<>();
        // The app's attrs are registered first, so a library attr with the same name becomes a
        // reference; libraries are then rewritten in mainAars order, and the first library to
        // define an attr keeps the definition.
        scanAttrs(appRes, defined);
        for (Lib l : libs) if (l.res != null) rewriteRes(l.res, defined);
        String pkg = manifestPackage(Files.readString(base.resolve("src/main/AndroidManifest.xml")));
        Path apk = android.resolve("resources.ap_");
        // aapt takes the first match from left to right among the -S directories, so the app's res
        // wins over library res; --auto-add-overlay lets the later directories add new resources;
        // --output-text-symbols writes the R.txt read below.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", a.get("framework"),
                "-A", assets.toString(), "-J", mk(android.resolve("aapt-r")).toString(),
                "--output-text-symbols", android.toString(), "-F", apk.toString(), "-S", appRes.toString()));
        for (Lib l : libs) if (l.res != null) { cmd.add("-S"); cmd.add(l.res.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new RuntimeException("aapt failed");
        Path rtxt = android.resolve("R.txt");
        // The linked APK and R.txt are swapped together so that the ids in the generated R classes
        // agree with the resource table Robolectric loads.
        if (swapType != 1) {
            swapApk(apk);
            Files.writeString(rtxt, swapIds(Files.readString(rtxt)));
        }
        writeRClasses(rtxt, pkg, libs, a.getOrDefault("rPackages", ""));
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Robolectric reads these keys from the test classpath to find the merged assets, the
        // linked resource APK, the manifest and the package of R.
        Files.writeString(cfg, "android_merged_assets=" + assets + "\nandroid_resource_apk=" + apk
                + "\nandroid_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_custom_package=" + pkg + "\n");
    }

    static Path mk(Path p) throws IOException { Files.createDirectories(p); return p; }

    /**
     * The file holds one classpath joined with the platform path separator; jars and other entries
     * that are not AARs are dropped, and a null or missing file gives an empty list.
     */
    static List<Path> aars(String file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (file == null || !Files.exists(Paths.get(file))) return out;
        for (String s : Files.readString(Paths.get(file)).trim().split(File.pathSeparator))
            if (s.endsWith(".aar")) out.add(Paths.get(s));
        return out;
    }

    // ---- 1. sources not yet built stay out of target/src-built
    static void filterSources(String excludes) throws IOException {
        List<PathMatcher> ms = new ArrayList<>();
        for (String g : excludes.split("\\s+"))
            if (!g.isBlank()) ms.add(FileSystems.getDefault().getPathMatcher("glob:" + g.trim()));
        Path src = base.resolve("src/main/java"), out = target.resolve("src-built");
        // The output is cleared first, so a source that was deleted, or that has become excluded,
        // does not stay in src-built.
        deleteTree(out);
        try (var walk = Files.walk(src)) {
            for (Path f : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                Path rel = src.relativize(f);
                if (ms.stream().anyMatch(m -> m.matches(rel))) continue;
                Path d = out.resolve(rel.toString());
                Files.createDirectories(d.getParent());
                Files.copy(f, d);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var walk = Files.walk(p)) {
            // Reverse order puts each child's path before its parent's, so directories are already
            // empty when they are deleted.
            List<Path> all = walk.sorted(Comparator.reverseOrder()).toList();
            for (Path x : all) Files.delete(x);
        }
    }

    /**
     * A missing source is a no-op; REPLACE_EXISTING lets later copies win, so an AAR's assets
     * overwrite same-named app assets copied before it.
     */
    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (var walk = Files.walk(from)) {
            for (Path f : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                Path d = to.resolve(from.relativize(f).toString());
                Files.createDirectories(d.getParent());
                Files.copy(f, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---- 2. AARs
    static class Lib { String pkg; Path res; Path rtxt; }

    static Lib unpack(Path aar, Path classes, Path assets) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = android.resolve("aar/" + name);
        Path stamp = dir.resolve(".stamp");
        // The stamp records the AAR path, its size and the classes directory; extraction is
        // skipped only when all three match and the classes directory still exists, for example
        // after mvn clean deletes target/classes.
        String sig = aar + " " + Files.size(aar) + " " + classes;
        boolean fresh = Files.exists(stamp) && Files.readString(stamp).equals(sig)
                && Files.isDirectory(classes);
        Lib lib = new Lib();
        if (!fresh) {
            deleteTree(dir);
            Files.createDirectories(dir);
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = z.getInputStream(e)) { unjar(in, classes); }
                    } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")
                            || n.startsWith("assets/")) {
                        Path d = dir.resolve(n);
                        Files.createDirectories(d.getParent());
                        try (InputStream in = z.getInputStream(e)) { Files.copy(in, d, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
            // The stamp is written only after every entry is extracted, so an interrupted run
            // extracts the AAR again next time.
            Files.writeString(stamp, sig);
        }
        // Test AARs pass null, so their assets never join the merged assets used by aapt and
        // Robolectric.
        if (assets != null) copyTree(dir.resolve("assets"), assets);
        Path mf = dir.resolve("AndroidManifest.xml");
        if (Files.exists(mf)) lib.pkg = manifestPackage(Files.readString(mf));
        if (Files.isDirectory(dir.resolve("res"))) lib.res = dir.resolve("res");
        if (Files.exists(dir.resolve("R.txt"))) lib.rtxt = dir.resolve("R.txt");
        return lib;
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // Module descriptors, multi-release copies, signature files and the jar manifest
            // describe one jar and lose their meaning once many jars are merged into one
            // directory.
            if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")
                    || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)") || n.equals("META-INF/MANIFEST.MF")) continue;
            Path d = classes.resolve(n);
            Files.createDirectories(d.getParent());
            // Service files are appended rather than replaced, so the providers of every merged
            // jar stay listed.
            if (n.startsWith("META-INF/services/") && Files.exists(d)) {
                Files.write(d, z.readAllBytes(), StandardOpenOption.APPEND);
            } else {
                // Copying from the ZipInputStream reads only up to the end of the current entry.
                Files.copy(z, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String manifestPackage(String xml) {
        // Takes the first package="..." in the text, e.g. package="com.a.b" gives com.a.b; null
        // when there is none.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    // ---- 3. resources
    static Path prepareAppRes() throws IOException {
        // A copy is linked, so the rewrites never touch src/main/res.
        Path src = base.resolve("src/main/res"), out = android.resolve("appres");
        deleteTree(out);
        Files.createDirectories(out);
        copyTree(src, out);
        Path pub = out.resolve("values/public.xml");
        if (Files.exists(pub)) {
            String s = Files.readString(pub);
            // public.xml pins ids that match the committed R classes; swapping them gives attr
            // type 0x01 for linking, and swapApk swaps them back afterwards.
            if (swapType != 1) Files.writeString(pub, swapIds(s));
        }
        return out;
    }

    /**
     * Only app ids (package 0x7f) of type 1 or swapType change: with swapType 4, 0x7f010005
     * becomes 0x7f040005 and back again, while 0x7f020005 and the framework id 0x01010000 stay as
     * they are.
     */
    static int swap(int id) {
        if ((id >>> 24) != 0x7f) return id;
        int t = (id >> 16) & 0xff;
        if (t == 1) t = swapType; else if (t == swapType) t = 1; else return id;
        return (id & 0xff00ffff) | (t << 16);
    }

    static String swapIds(String s) {
        // Every 0x7f followed by six hex digits is rewritten as eight lowercase hex digits; other
        // text is kept as it is.
        Matcher m = Pattern.compile("0x7f[0-9a-fA-F]{6}").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, String.format("0x%08x", swap(Integer.parseUnsignedInt(m.group().substring(2), 16))));
        m.appendTail(sb);
        return sb.toString();
    }

    static void scanAttrs(Path res, Set<String> defined) throws Exception {
        for (Path f : valuesFiles(res)) {
            Document d = parse(f);
            NodeList l = d.getElementsByTagName("attr");
            for (int i = 0; i < l.getLength(); i++) {
                Element e = (Element) l.item(i);
                // An attr counts as a definition when it has a format, has enum or flag children,
                // or sits directly under <resources>; a bare attr inside declare-styleable only
                // refers to one.
                if (e.hasAttribute("format") || e.getElementsByTagName("*").getLength() > 0 || e.getParentNode() == d.getDocumentElement())
                    defined.add(e.getAttribute("name"));
            }
        }
    }

    static List<Path> valuesFiles(Path res) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(res)) return out;
        try (var walk = Files.walk(res)) {
            // Any folder whose name starts with "values" (e.g. values-v21) counts; sorting keeps
            // the order fixed, so the same file is always the first definer.
            walk.filter(f -> f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml"))
                    .sorted().forEach(out::add);
        }
        return out;
    }

    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, names such as android:name stay plain attribute names,
        // matched by their prefix text.
        dbf.setNamespaceAware(false);
        return dbf.newDocumentBuilder().parse(f.toFile());
    }

    static void rewriteRes(Path res, Set<String> defined) throws Exception {
        try (var walk = Files.walk(res)) {
            for (Path f : (Iterable<Path>) walk.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                // Outside values folders, "@id/ becomes "@+id/, so every id that a layout or menu
                // refers to is also declared there.
                if (f.getParent().getFileName().toString().startsWith("values")) continue;
                String s = Files.readString(f);
                String t = s.replace("\"@id/", "\"@+id/");
                if (!t.equals(s)) Files.writeString(f, t);
            }
        }
        for (Path f : valuesFiles(res)) {
            Document d = parse(f);
            Element root = d.getDocumentElement();
            boolean changed = false;
            // children() returns a copied list, so removing nodes inside the loop does not cut the
            // walk short.
            for (Node n : children(root)) {
                if (!(n instanceof Element)) continue;
                Element e = (Element) n;
                switch (e.getTagName()) {
                    case "id": {
                        // A top-level <id> becomes the equivalent <item type="id">.
                        Element item = (Element) d.renameNode(e, null, "item");
                        item.setAttribute("type", "id");
                        changed = true;
                        break;
                    }
                    case "attr": {
                        String name = e.getAttribute("name");
                        if (name.startsWith("android:")) break;
                        // A second top-level definition of an attr already defined by the app or
                        // an earlier file is dropped.
                        if (!defined.add(name)) { root.removeChild(e); changed = true; }
                        break;
                    }
                    case "declare-styleable": {
                        Set<String> seen = new HashSet<>();
                        for (Node c : children(e)) {
                            if (!(c instanceof Element) || !((Element) c).getTagName().equals("attr")) continue;
                            Element at = (Element) c;
                            String name = at.getAttribute("name");
                            // A repeated attr in the same styleable is removed; a defining attr
                            // that is from android: or already defined is stripped to a reference,
                            // keeping its styleable slot.
                            if (!seen.add(name)) { e.removeChild(at); changed = true; continue; }
                            boolean defines = at.hasAttribute("format") || !children(at).stream().noneMatch(x -> x instanceof Element);
                            if (!defines) continue;
                            if (name.startsWith("android:") || !defined.add(name)) {
                                at.removeAttribute("format");
                                for (Node x : children(at)) at.removeChild(x);
                                changed = true;
                            }
                        }
                        break;
                    }
                    default:
                }
            }
            // Only changed files are written back; untouched ones keep their original formatting.
            if (changed) {
                var tr = TransformerFactory.newInstance().newTransformer();
                tr.setOutputProperty(OutputKeys.ENCODING, "utf-8");
                tr.transform(new DOMSource(d), new StreamResult(f.toFile()));
            }
        }
    }

    static List<Node> children(Node n) {
        List<Node> out = new ArrayList<>();
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) out.add(c);
        return out;
    }

    // ---- 4. swap the attr type id back in the linked resources (resources.arsc and binary XML)
    static void swapApk(Path apk) throws IOException {
        // Each entry is rewritten into swapped.ap_, which then replaces the APK.
        Path tmp = apk.resolveSibling("swapped.ap_");
        try (ZipFile in = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] b;
                try (InputStream is = in.getInputStream(e)) { b = is.readAllBytes(); }
                ByteBuffer bb = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) swapTable(bb);
                else if (b.length > 8 && bb.getShort(0) == 0x0003 && e.getName().endsWith(".xml")) swapXml(bb);
                ZipEntry o = new ZipEntry(e.getName());
                // ZipOutputStream needs the size and CRC of a STORED entry before its data;
                // deflated entries have them computed on write.
                if (e.getMethod() == ZipEntry.STORED) {
                    o.setMethod(ZipEntry.STORED);
                    o.setSize(b.length);
                    CRC32 crc = new CRC32();
                    crc.update(b);
                    o.setCrc(crc.getValue());
                }
                out.putNextEntry(o);
                out.write(b);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Types 0x01, 0x02, 0x07 and 0x08 are reference, attribute and their dynamic forms, the only
     * ones whose data is a resource id.
     */
    static void swapValue(ByteBuffer b, int at) { // Res_value: size(2) res0(1) dataType(1) data(4)
        int type = b.get(at + 3) & 0xff;
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(at + 4, swap(b.getInt(at + 4)));
    }

    static void swapTable(ByteBuffer b) {
        // Walks the chunks after the table header; only package chunks (0x0200) hold ids, and the
        // global string pool is skipped.
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0200) swapPackage(b, pos);
            pos += size;
        }
    }

    static void swapPackage(ByteBuffer b, int pkg) {
        int header = b.getShort(pkg + 2) & 0xffff, end = pkg + b.getInt(pkg + 4);
        // Offset 268 of ResTable_package is typeStrings, after the 8-byte header, the 4-byte id
        // and the 256-byte name.
        int typeStrings = pkg + b.getInt(pkg + 268);
        int count = b.getInt(typeStrings + 8), offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        if (count >= swapType) {
            // Type ids are 1-based, so swapping string offsets 0 and swapType-1 swaps the names of
            // the two types; count >= swapType keeps the second index inside the pool.
            int x = b.getInt(offsets), y = b.getInt(offsets + 4 * (swapType - 1));
            b.putInt(offsets, y);
            b.putInt(offsets + 4 * (swapType - 1), x);
        }
        int pos = pkg + header;
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff, hsize = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            // Type spec (0x0202) and type (0x0201) chunks carry their type id in the byte at +8.
            if (type == 0x0202 || type == 0x0201) {
                int id = b.get(pos + 8) & 0xff;
                b.put(pos + 8, (byte) (id == 1 ? swapType : id == swapType ? 1 : id));
            }
            if (type == 0x0201) {
                int entryCount = b.getInt(pos + 12), entriesStart = pos + b.getInt(pos + 16);
                for (int i = 0; i < entryCount; i++) {
                    // Entry offsets follow the type header; -1 (NO_ENTRY) marks a missing entry.
                    int off = b.getInt(pos + hsize + 4 * i);
                    if (off == -1) continue;
                    int e = entriesStart + off;
                    int esize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
                    // Flag 1 marks a map entry: parent at +8 and count at +12, then 12-byte items
                    // of a name id and a Res_value.
                    if ((flags & 1) != 0) {
                        b.putInt(e + 8, swap(b.getInt(e + 8)));
                        int n = b.getInt(e + 12);
                        for (int k = 0; k < n; k++) {
                            int m = e + esize + 12 * k;
                            b.putInt(m, swap(b.getInt(m)));
                            swapValue(b, m + 4);
                        }
                    } else {
                        swapValue(b, e + esize);
                    }
                }
            }
            pos += size;
        }
    }

    static void swapXml(ByteBuffer b) {
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff, hsize = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0180) {
                // 0x0180 is the resource map, a plain array of attribute ids.
                for (int i = pos + hsize; i < pos + size; i += 4) b.putInt(i, swap(b.getInt(i)));
            } else if (type == 0x0102) {
                int ext = pos + hsize;
                int start = b.getShort(ext + 8) & 0xffff, asize = b.getShort(ext + 10) & 0xffff, n = b.getShort(ext + 12) & 0xffff;
                // In a start element (0x0102), each attribute's typed Res_value sits 12 bytes into
                // it, after ns, name and rawValue.
                for (int i = 0; i < n; i++) swapValue(b, ext + start + asize * i + 12);
            } else if (type == 0x0104) {
                // A CDATA node (0x0104) holds its typed value after a 4-byte string index.
                swapValue(b, pos + hsize + 4);
            }
            pos += size;
        }
    }

    // ---- 5. R classes
    static void writeRClasses(Path rtxt, String appPkg, List<Lib> libs, String rPackages) throws IOException {
        Map<String, String> values = new LinkedHashMap<>(); // "type name" -> line value
        List<String> lines = Files.readAllLines(rtxt);
        for (String l : lines) {
            // R.txt lines read "int string app_name 0x7f0b0001" or "int[] styleable X { ... }";
            // the limit of 4 keeps a value with spaces whole.
            String[] p = l.split(" ", 4);
            values.put(p[1] + " " + p[2], p[3]);
        }
        Path gen = target.resolve("generated-sources/android-r");
        deleteTree(gen);
        Path src = base.resolve("src/main/java");
        Set<String> app = new LinkedHashSet<>();
        app.add(appPkg);
        for (String s : rPackages.split("\\s+")) if (!s.isBlank()) app.add(s.trim());
        for (String pkg : app) {
            // A committed R.java wins, and none is generated for that package.
            if (Files.exists(src.resolve(pkg.replace('.', '/') + "/R.java"))) continue;
            writeR(gen, pkg, lines, values);
        }
        Set<String> done = new HashSet<>(app);
        for (Lib l : libs) {
            // done skips a library that shares its package with the app or an earlier library; its
            // symbols come from its own R.txt but take the linked values, since library values are
            // not the final ids.
            if (l.pkg == null || l.rtxt == null || !done.add(l.pkg)) continue;
            if (Files.exists(src.resolve(l.pkg.replace('.', '/') + "/R.java"))) continue;
            writeR(gen, l.pkg, Files.readAllLines(l.rtxt), values);
        }
    }

    static void writeR(Path gen, String pkg, List<String> symbols, Map<String, String> values) throws IOException {
        Map<String, StringBuilder> classes = new TreeMap<>();
        for (String l : symbols) {
            String[] p = l.split(" ", 4);
            String v = values.get(p[1] + " " + p[2]);
            // Symbols absent from the linked R.txt are left out.
            if (v == null) continue;
            // TreeMap sorts the inner classes by type name; "int[]" lines give styleable arrays,
            // and the others give int fields.
            StringBuilder sb = classes.computeIfAbsent(p[1], k -> new StringBuilder());
            if (p[0].equals("int[]")) sb.append("    public static final int[] ").append(p[2]).append(" = ").append(v).append(";\n");
            else sb.append("    public static final int ").append(p[2]).append(" = ").append(v).append(";\n");
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (var e : classes.entrySet())
            out.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        out.append("}\n");
        Path f = gen.resolve(pkg.replace('.', '/') + "/R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, out.toString());
    }
}
