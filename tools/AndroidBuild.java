// Android-on-Maven helper. Single-file Java program: run with `java tools/AndroidBuild.java <command> ...`
// (JDK 17+, no compile step, no dependencies).
//
//   lock    <deps.txt> <pom.xml>   Resolve the direct dependencies listed in deps.txt the way Gradle would
//                                  (highest version wins, version ranges and KMP root modules understood,
//                                  untyped references to AARs fixed) and rewrite the generated block of
//                                  pom.xml with the whole flat list, each entry with a wildcard exclusion.
//                                  Run by hand when deps.txt changes; downloads POMs through `mvn`.
//   prepare <options>              Build step (run by Maven in generate-sources, see app/pom.xml):
//                                  unpack AAR classes onto the class path, merge AAR manifests, run aapt
//                                  over app + AAR resources with the ids of the checked-in R.java pinned,
//                                  compile the library R classes, write Robolectric's test_config.properties.
//   sources <root> <left-out.txt> <out> <dir>...  Build step: link every .kt/.java file under the given
//                                  source dirs (relative to root) into out, less the files left-out.txt names.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.*;
import org.w3c.dom.*;

/**
 * Entry point plus the XML and repository helpers shared by the nested Lock and Prepare, each of
 * which keeps its own state for one run.
 */
public class AndroidBuild {
    /**
     * The first argument picks the command; lock and sources take positional paths, and prepare
     * takes key=value options.
     */
    public static void main(String[] args) throws Exception {
        if (args.length == 0) throw new IllegalArgumentException("usage: lock <deps.txt> <pom.xml> | prepare key=value...");
        switch (args[0]) {
            case "lock" -> new Lock().run(Path.of(args[1]), Path.of(args[2]));
            case "prepare" -> new Prepare(args).run();
            // Every argument after the fourth is a source directory; with none, out is emptied and
            // no file is linked.
            case "sources" -> sources(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]), Arrays.copyOfRange(args, 4, args.length));
            default -> throw new IllegalArgumentException("unknown command " + args[0]);
        }
    }

    /** The build's one source tree: links to the parts' files, less those still left out of the build. */
    static void sources(Path root, Path leftOutList, Path out, String[] dirs) throws IOException {
        // Left-out lines are paths relative to root, as root.relativize gives them, such as
        // app/src/A.kt. Blank lines and lines starting with # are ignored, and a missing list file
        // leaves nothing out.
        Set<String> leftOut = new HashSet<>();
        if (Files.exists(leftOutList)) for (String l : Files.readAllLines(leftOutList))
            if (!l.isBlank() && !l.startsWith("#")) leftOut.add(l.trim());
        // Clearing out first drops the links of deleted sources; Files.walk does not follow
        // symbolic links by default, so only the links go, not their targets.
        Prepare.deleteTree(out);
        int n = 0;
        for (String dir : dirs) {
            Path d = root.resolve(dir);
            if (!Files.isDirectory(d)) continue;
            try (Stream<Path> w = Files.walk(d)) {
                // Only .kt and .java files, in sorted path order so every run links in the same
                // order.
                for (Path f : w.filter(p -> p.toString().endsWith(".kt") || p.toString().endsWith(".java")).sorted().toList()) {
                    String rel = root.relativize(f).toString();
                    // remove uses each entry up, so after all directories are walked the set holds
                    // only names that matched no file.
                    if (leftOut.remove(rel)) continue;
                    Path t = out.resolve(rel);
                    Files.createDirectories(t.getParent());
                    // Links point at absolute paths, so they resolve from any working directory
                    // and source edits show without rerunning.
                    Files.createSymbolicLink(t, f.toAbsolutePath());
                    n++;
                }
            }
        }
        // A left-out entry that names no file stops the build instead of being ignored.
        if (!leftOut.isEmpty()) throw new IllegalStateException(leftOutList + " names files that are not there: " + leftOut);
        System.out.println("[android] " + n + " source files in the build");
    }

    /**
     * The maven.repo.local system property when set, otherwise ~/.m2/repository; Lock reads POMs
     * here and hands it on to mvn.
     */
    static final Path REPO = Path.of(System.getProperty("maven.repo.local",
            System.getProperty("user.home") + "/.m2/repository"));

    static Document xml(Path p) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness gives elements a local name and makes getAttributeNS work; without
        // it getLocalName returns null and kids would match nothing by name.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(p.toFile());
    }

    /**
     * Direct child elements only, filtered by local name, or all of them when name is null. A null
     * parent gives an empty list, so chained lookups like kid(kid(root, a), b) need no null
     * checks.
     */
    static List<Element> kids(Element e, String name) {
        List<Element> out = new ArrayList<>();
        if (e == null) return out;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element c && (name == null || name.equals(c.getLocalName()))) out.add(c);
        return out;
    }

    static Element kid(Element e, String name) {
        List<Element> k = kids(e, name);
        return k.isEmpty() ? null : k.get(0);
    }

    /**
     * Trimmed text of the first matching child, or null when there is none; callers treat null as
     * absent.
     */
    static String text(Element e, String name) {
        Element k = kid(e, name);
        return k == null ? null : k.getTextContent().trim();
    }

    // ------------------------------------------------------------------------------------------------
    // lock
    // ------------------------------------------------------------------------------------------------
    static class Lock {
        /**
         * One dependency or version constraint as declared; v may still be null or a range, and
         * constraints carry no type or scope.
         */
        record Dep(String g, String a, String v, String type, String scope, boolean optional) {
            String ga() { return g + ":" + a; }
        }

        /**
         * Effective model of one POM. Properties, managed versions and dependencies start as the
         * parent's, with this POM's own entries added on top. constraints collects the versions
         * its dependencyManagement and imported BOMs name, later used as version floors.
         */
        static class Pom {
            String g, a, v, packaging;
            final Map<String, String> props = new HashMap<>();
            final Map<String, String> managed = new HashMap<>(); // g:a -> version (from dependencyManagement)
            final List<Dep> deps = new ArrayList<>();
            final List<Dep> constraints = new ArrayList<>();
        }

        /**
         * Carries g:a:v so the caller can fetch the POM; the four-argument super call leaves out
         * the stack trace, since this exception steers control flow.
         */
        static class Missing extends Exception {
            final String coord;
            Missing(String c) { super(c, null, false, false); coord = c; }
        }

        /**
         * Loaded POMs by g:a:v; a missing one is never stored, so after a fetch the next load
         * reads the new file.
         */
        final Map<String, Pom> poms = new HashMap<>();

        /**
         * Maven's layout: g.h:a:1.0 lives at g/h/a/1.0/a-1.0.pom under REPO.
         */
        static Path pomPath(String g, String a, String v) {
            return REPO.resolve(g.replace('.', '/')).resolve(a).resolve(v).resolve(a + "-" + v + ".pom");
        }

        /**
         * Replaces each ${name} with its property and leaves unknown ones as they are. Passes
         * repeat for values that hold references: with a=${b} and b=1, ${a} becomes ${b}, then 1.
         * A pass that changes nothing ends the loop, and ten passes at most bound cycles.
         */
        String interp(String s, Map<String, String> props) {
            if (s == null) return null;
            for (int i = 0; i < 10 && s.contains("${"); i++) {
                Matcher m = Pattern.compile("\\$\\{([^}]+)}").matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(props.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                if (sb.toString().equals(s)) break;
                s = sb.toString();
            }
            return s;
        }

        Pom load(String g, String a, String v) throws Exception {
            String key = g + ":" + a + ":" + v;
            Pom cached = poms.get(key);
            if (cached != null) return cached;
            Path p = pomPath(g, a, v);
            if (!Files.exists(p)) throw new Missing(key);
            Element root = xml(p).getDocumentElement();
            Pom pom = new Pom();
            Element parent = kid(root, "parent");
            Pom pp = null;
            if (parent != null) {
                // The parent is loaded first, recursively; its coordinates are used as written,
                // without interpolation.
                pp = load(text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version"));
                pom.props.putAll(pp.props);
                pom.managed.putAll(pp.managed);
                pom.deps.addAll(pp.deps);
            }
            // groupId and version fall back to the parent's, or to the requested coordinates when
            // there is no parent.
            pom.g = Optional.ofNullable(text(root, "groupId")).orElse(pp == null ? g : pp.g);
            pom.a = text(root, "artifactId");
            pom.v = Optional.ofNullable(text(root, "version")).orElse(pp == null ? v : pp.v);
            pom.packaging = Optional.ofNullable(text(root, "packaging")).orElse("jar");
            // Own properties overwrite inherited ones; the coordinates set just below overwrite
            // both.
            for (Element pr : kids(kid(root, "properties"), null)) pom.props.put(pr.getLocalName(), pr.getTextContent().trim());
            // Registers the coordinates under all three spellings, so ${project.version},
            // ${pom.version} and ${version} all resolve.
            for (String pre : List.of("project.", "pom.", "")) {
                pom.props.put(pre + "groupId", pom.g);
                pom.props.put(pre + "version", pom.v);
                pom.props.put(pre + "artifactId", pom.a);
            }
            if (pp != null) pom.props.put("project.parent.version", pp.v);
            for (Element d : kids(kid(kid(root, "dependencyManagement"), "dependencies"), "dependency")) {
                String dg = interp(text(d, "groupId"), pom.props), da = interp(text(d, "artifactId"), pom.props);
                String dv = interp(text(d, "version"), pom.props);
                // An imported BOM adds only the managed versions not yet set here, so own entries
                // and earlier imports win; all its constraints are taken.
                if ("import".equals(text(d, "scope"))) {
                    Pom bom = load(dg, da, dv);
                    bom.managed.forEach(pom.managed::putIfAbsent);
                    pom.constraints.addAll(bom.constraints); // a platform: aligns the versions it names
                } else if (dv != null) {
                    pom.managed.put(dg + ":" + da, dv);
                    pom.constraints.add(new Dep(dg, da, dv, null, null, false));
                }
            }
            for (Element d : kids(kid(root, "dependencies"), "dependency")) {
                String dg = interp(text(d, "groupId"), pom.props), da = interp(text(d, "artifactId"), pom.props);
                String dv = interp(text(d, "version"), pom.props);
                // A missing version falls back to the managed one, which may also be absent,
                // leaving v null.
                if (dv == null) dv = pom.managed.get(dg + ":" + da);
                // Scope defaults to compile; only the literal true marks a dependency optional.
                pom.deps.add(new Dep(dg, da, dv, text(d, "type"), Optional.ofNullable(text(d, "scope")).orElse("compile"),
                        "true".equals(text(d, "optional"))));
            }
            poms.put(key, pom);
            return pom;
        }

        /** A KMP root module: its real code lives in {a}-android / {a}-jvm, which it depends on. */
        static boolean isKmpRoot(Pom p) {
            // True when the POM depends on an artifact of its own group named after it plus
            // -android or -jvm; run writes no entry for such a module.
            return p.deps.stream().anyMatch(d -> d.g.equals(p.g) && (d.a.equals(p.a + "-android") || d.a.equals(p.a + "-jvm")));
        }

        /**
         * Reduces a version spec to one version: [1.0,2.0) and [1.0,) give 1.0, and (,2.0] gives
         * 2.0 because its lower bound is blank. A plain version stays as it is. Anything not
         * starting with a digit, such as an unresolved ${x}, gives null.
         */
        static String norm(String v) {
            if (v == null) return null;
            v = v.trim();
            if (v.startsWith("[") || v.startsWith("(")) {
                String[] parts = v.substring(1, v.length() - 1).split(",", -1);
                v = parts[0].isBlank() && parts.length > 1 ? parts[1].trim() : parts[0].trim();
            }
            return v.matches("\\d.*") ? v : null;
        }

        /**
         * Pre-release order: dev, alpha, beta, milestones, release candidates, then snapshot.
         * Every other qualifier ranks above all of these.
         */
        static int qualRank(String q) {
            q = q.toLowerCase(Locale.ROOT);
            if (q.startsWith("dev")) return 0;
            if (q.startsWith("alpha") || q.equals("a")) return 1;
            if (q.startsWith("beta") || q.equals("b")) return 2;
            if (q.startsWith("m") && !q.equals("jre")) return 3;
            if (q.startsWith("rc") || q.startsWith("cr")) return 4;
            if (q.startsWith("snapshot")) return 5;
            return 6;
        }

        /**
         * Compares part by part after splitting on . - _ and +. Two numbers compare through
         * BigInteger, so long parts cannot overflow. A number beats a qualifier, and two
         * qualifiers compare by rank, then alphabetically.
         */
        static int cmp(String x, String y) {
            String[] p = x.split("[.\\-_+]"), q = y.split("[.\\-_+]");
            for (int i = 0; i < Math.max(p.length, q.length); i++) {
                // When one side has run out, a leftover number makes the longer version greater
                // and a leftover qualifier makes it smaller. So 1.0 < 1.0.1, but 1.0-rc1 < 1.0: at
                // index 2, q has ended and rc1 is not numeric.
                if (i >= p.length) return q[i].matches("\\d+") ? -1 : 1;
                if (i >= q.length) return p[i].matches("\\d+") ? 1 : -1;
                boolean pn = p[i].matches("\\d+"), qn = q[i].matches("\\d+");
                int c;
                if (pn && qn) c = new java.math.BigInteger(p[i]).compareTo(new java.math.BigInteger(q[i]));
                else if (pn) c = 1;
                else if (qn) c = -1;
                else c = qualRank(p[i]) != qualRank(q[i]) ? Integer.compare(qualRank(p[i]), qualRank(q[i])) : p[i].compareTo(q[i]);
                if (c != 0) return c;
            }
            return 0;
        }

        /**
         * Throws on an empty collection; callers pass the requests of a g:a that was queued only
         * after a version was added.
         */
        static String max(Collection<String> vs) { return vs.stream().max(Lock::cmp).orElseThrow(); }

        /**
         * One deps.txt line: coordinates, a scope (compile when none is given), and whether strict
         * pins the version.
         */
        record Root(String g, String a, String v, String scope, boolean strict) {}

        /**
         * POMs mvn could not provide; needing one again aborts the run instead of fetching
         * forever.
         */
        final Set<String> unavailable = new HashSet<>();

        void run(Path depsFile, Path pomFile) throws Exception {
            List<Root> roots = new ArrayList<>();
            for (String line : Files.readAllLines(depsFile)) {
                // A line is g:a:v plus optional words. Once strict is taken out, the first
                // remaining word is the scope, so x:y:1.0 test strict gives scope test and strict
                // true.
                line = line.replaceAll("#.*", "").trim();
                if (line.isEmpty()) continue;
                List<String> w = new ArrayList<>(List.of(line.split("\\s+")));
                String[] c = w.remove(0).split(":");
                boolean strict = w.remove("strict");
                roots.add(new Root(c[0], c[1], c[2], w.isEmpty() ? "compile" : w.get(0), strict));
            }
            // "platform" lines (a BOM, like Gradle's platform(...)) only constrain versions
            Map<String, Set<String>> platformCons = new HashMap<>();
            for (Root r : roots) if (r.scope.equals("platform")) {
                Pom bom;
                try { bom = load(r.g, r.a, r.v); }
                catch (Missing m) { fetch(new TreeSet<>(Set.of(m.coord))); bom = load(r.g, r.a, r.v); }
                bom.managed.forEach((ga, v) -> { if (norm(v) != null) platformCons.computeIfAbsent(ga, k -> new HashSet<>()).add(norm(v)); });
            }
            // Platform lines only constrain versions, so they take no part in the graph walk or
            // the scope pass.
            roots.removeIf(r -> r.scope.equals("platform"));
            Map<String, String> sel = new HashMap<>();
            Map<String, Set<String>> edges = new HashMap<>();
            // Resolution runs to a fixed point. Each pass walks the graph with the versions chosen
            // last pass, collects every requested version per g:a and picks the highest. A new
            // pick can load a POM with other dependencies, so the walk repeats until the picks
            // stop changing and no POM is missing.
            for (int iter = 0; ; iter++) {
                if (iter > 200) throw new IllegalStateException("resolution does not converge");
                Map<String, Set<String>> req = new HashMap<>(), cons = new HashMap<>();
                // Rebuilt from the platform constraints each pass, since the walk adds to cons.
                platformCons.forEach((k, v) -> cons.put(k, new HashSet<>(v)));
                edges.clear();
                Map<String, String> missing = new TreeMap<>();
                Deque<String> queue = new ArrayDeque<>();
                Set<String> seen = new HashSet<>();
                for (Root r : roots) {
                    req.computeIfAbsent(r.g + ":" + r.a, k -> new HashSet<>()).add(r.v);
                    if (seen.add(r.g + ":" + r.a)) queue.add(r.g + ":" + r.a);
                }
                while (!queue.isEmpty()) {
                    String ga = queue.poll();
                    // The POM is read at last pass's choice, or on the first pass at the highest
                    // version requested so far; requests added later in the pass count in the next
                    // one.
                    String v = sel.getOrDefault(ga, max(req.get(ga)));
                    String[] c = ga.split(":");
                    Pom pom;
                    try { pom = load(c[0], c[1], v); }
                    catch (Missing m) { missing.put(ga, v); continue; }
                    Set<String> out = edges.computeIfAbsent(ga, k -> new LinkedHashSet<>());
                    for (Dep d : pom.deps) {
                        // Only non-optional compile and runtime dependencies are followed, as
                        // Maven makes only those transitive.
                        if (d.optional || !(d.scope.equals("compile") || d.scope.equals("runtime"))) continue;
                        String dv = norm(d.v);
                        // A version that normalizes to nothing, such as an unresolved property, is
                        // reported on stderr, and that edge is dropped.
                        if (dv == null) { System.err.println("lock: skipping " + d.ga() + ":" + d.v + " (from " + ga + ":" + v + ")"); continue; }
                        req.computeIfAbsent(d.ga(), k -> new HashSet<>()).add(dv);
                        out.add(d.ga());
                        if (seen.add(d.ga())) queue.add(d.ga());
                    }
                    // Constraints only raise g:a that something requests, since the choice below
                    // iterates the requested keys.
                    for (Dep d : pom.constraints) if (norm(d.v) != null) cons.computeIfAbsent(d.ga(), k -> new HashSet<>()).add(norm(d.v));
                }
                Map<String, String> next = new HashMap<>();
                for (var e : req.entrySet()) {
                    Set<String> all = new HashSet<>(e.getValue());
                    all.addAll(cons.getOrDefault(e.getKey(), Set.of()));
                    next.put(e.getKey(), max(all));
                }
                // An old single-platform X and the newer KMP X-android/X-jvm are one library: lift X to
                // X-android's version, which is a KMP root and then contributes no file of its own.
                for (var e : new ArrayList<>(next.entrySet())) {
                    // For example, g:x at 1.0 beside g:x-android at 1.2 lifts g:x to 1.2.
                    String base = e.getKey().replaceAll("-(android|jvm)$", "");
                    if (!base.equals(e.getKey()) && next.containsKey(base) && cmp(next.get(base), e.getValue()) < 0)
                        next.put(base, e.getValue());
                }
                // A strict root keeps its own version, even against a higher request.
                for (Root r : roots) if (r.strict) next.put(r.g + ":" + r.a, r.v);
                Set<String> toFetch = new TreeSet<>();
                for (var m : missing.entrySet()) {
                    // A missing POM needs fetching only while its version is still the chosen one.
                    if (!m.getValue().equals(next.get(m.getKey()))) continue; // superseded by a higher version
                    String coord = m.getKey() + ":" + m.getValue();
                    if (unavailable.contains(coord)) throw new IllegalStateException("POM not available: " + coord);
                    toFetch.add(coord);
                }
                // After a fetch the loop always goes round again so the new POMs are read. It ends
                // only when nothing was fetched, the choices equal last pass's and nothing is
                // missing.
                if (!toFetch.isEmpty()) fetch(toFetch);
                else if (next.equals(sel) && missing.isEmpty()) break;
                sel = next;
            }
            // which roots reach which node
            Map<String, String> scope = new TreeMap<>();
            // Compile roots are walked first, then provided, then test. A node keeps the first
            // scope that reaches it, so a library needed by both a compile and a test root stays
            // compile. The edges are those of the final pass.
            for (String s : List.of("compile", "provided", "test")) {
                Deque<String> q = new ArrayDeque<>();
                for (Root r : roots) if (r.scope.equals(s)) q.add(r.g + ":" + r.a);
                while (!q.isEmpty()) {
                    String ga = q.poll();
                    if (scope.containsKey(ga)) continue;
                    scope.put(ga, s);
                    q.addAll(edges.getOrDefault(ga, Set.of()));
                }
            }
            StringBuilder sb = new StringBuilder();
            int n = 0, aars = 0;
            for (var e : scope.entrySet()) {
                String ga = e.getKey(), v = sel.get(ga);
                String[] c = ga.split(":");
                Pom pom = load(c[0], c[1], v);
                // aar packaging gets an explicit aar type. pom packaging, such as parents and
                // BOMs, brings no file and is skipped. Every other packaging is written as a jar.
                String type = switch (pom.packaging) { case "aar" -> "aar"; case "pom" -> null; default -> "jar"; };
                if (type == null || isKmpRoot(pom)) continue;
                n++;
                if (type.equals("aar")) aars++;
                // The wildcard exclusion stops Maven adding transitive dependencies, since the
                // list already holds the whole resolved set.
                sb.append("    <dependency><groupId>").append(c[0]).append("</groupId><artifactId>").append(c[1])
                  .append("</artifactId><version>").append(v).append("</version>")
                  .append(type.equals("aar") ? "<type>aar</type>" : "")
                  .append(e.getValue().equals("compile") ? "" : "<scope>" + e.getValue() + "</scope>")
                  .append("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n");
            }
            String begin = "<!-- BEGIN generated by: java tools/AndroidBuild.java lock",
                   end = "<!-- END generated -->";
            String pomText = Files.readString(pomFile);
            int b = pomText.indexOf(begin), eIdx = pomText.indexOf(end);
            if (b < 0 || eIdx < 0) throw new IllegalStateException(pomFile + " lacks the markers " + begin + " ... " + end);
            // The block starts after the begin comment's --> and stops at the end marker; both
            // markers stay, so lock can rewrite the block again.
            int bEnd = pomText.indexOf("-->", b) + 3;
            pomText = pomText.substring(0, bEnd) + "\n" + sb + "    " + pomText.substring(eIdx);
            Files.writeString(pomFile, pomText);
            System.out.println("lock: " + n + " artifacts (" + aars + " AARs) written to " + pomFile);
        }

        /**
         * Downloads POMs in one mvn call. A throwaway pom-packaged project depends on each
         * coordinate with type pom and a wildcard exclusion, so dependency:resolve fetches those
         * POMs and nothing they depend on.
         */
        void fetch(Set<String> coords) throws Exception {
            System.out.println("lock: fetching " + coords.size() + " POMs");
            Path tmp = Files.createTempDirectory("lock-fetch");
            StringBuilder sb = new StringBuilder("<project xmlns=\"http://maven.apache.org/POM/4.0.0\"><modelVersion>4.0.0</modelVersion>"
                    + "<groupId>lock</groupId><artifactId>fetch</artifactId><version>1</version><packaging>pom</packaging><dependencies>\n");
            for (String c : coords) {
                String[] p = c.split(":");
                sb.append("<dependency><groupId>").append(p[0]).append("</groupId><artifactId>").append(p[1])
                  .append("</artifactId><version>").append(p[2]).append("</version><type>pom</type>")
                  .append("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n");
            }
            sb.append("</dependencies></project>\n");
            Files.writeString(tmp.resolve("pom.xml"), sb);
            if (mvn(tmp, "-f", tmp.resolve("pom.xml").toString(), "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve") == 0) return;
            // A failed batch does not say which coordinate failed, so each still-absent one is
            // fetched alone. Those that fail again go into unavailable, and run stops the next
            // time it needs them.
            for (String c : coords) // find out which ones are missing
                if (!Files.exists(pomPath(c.split(":")[0], c.split(":")[1], c.split(":")[2]))
                        && mvn(tmp, "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:get", "-Dtransitive=false", "-Dartifact=" + c + ":pom") != 0) {
                    System.out.println("lock: not available: " + c);
                    unavailable.add(c);
                }
        }

        static int mvn(Path dir, String... args) throws Exception {
            List<String> cmd = new ArrayList<>(List.of("mvn", "-B", "-q"));
            cmd.addAll(List.of(args));
            // Passing the same repository on makes mvn store POMs where pomPath looks.
            if (System.getProperty("maven.repo.local") != null) cmd.add("-Dmaven.repo.local=" + REPO);
            // Both output streams go to mvn.log in the temporary directory; only the exit code
            // comes back.
            Process pr = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true)
                    .redirectOutput(dir.resolve("mvn.log").toFile()).start();
            return pr.waitFor();
        }
    }

    // ------------------------------------------------------------------------------------------------
    // prepare
    // ------------------------------------------------------------------------------------------------
    static class Prepare {
        final Map<String, String> o = new HashMap<>();
        /**
         * work is the scratch area; classes and testClasses are the main and test class outputs.
         * androidAll is the android-all jar when it is a dependency, which androidAttrId needs.
         */
        Path work, classes, testClasses, androidAll;
        String pkg;
        Set<String> frameworkAttrs;

        Prepare(String[] args) {
            // args[0] is the command word; every later argument must contain =, or substring
            // throws.
            for (int i = 1; i < args.length; i++) {
                int eq = args[i].indexOf('=');
                o.put(args[i].substring(0, eq), args[i].substring(eq + 1));
            }
        }

        String opt(String k, String def) { return o.getOrDefault(k, def); }
        String req(String k) { return Objects.requireNonNull(o.get(k), "missing option " + k + "=..."); }

        /**
         * test marks a test-scope AAR, file is the archive, and dir is where it is unpacked.
         */
        record Aar(String g, String a, String v, boolean test, Path file, Path dir) {
            String id() { return g + ":" + a; }
        }

        /**
         * Steps run in order: unpack AARs and rewrite their resources, put their classes on the
         * class path, merge manifests and run aapt. The dropped attributes then go back into the R
         * classes, pinned ids are checked, library R classes are compiled and Robolectric's config
         * is written. Stamps are written last, so a failed run is redone in full.
         */
        void run() throws Exception {
            long t0 = System.nanoTime();
            work = Path.of(req("work"));
            classes = Path.of(req("classes"));
            testClasses = Path.of(req("testClasses"));
            Path manifest = Path.of(req("manifest"));
            // Comma-separated; blank entries and paths that are not directories are dropped.
            List<Path> resDirs = Stream.of(opt("res", "").split(",")).filter(s -> !s.isBlank()).map(Path::of).filter(Files::isDirectory).toList();
            List<Path> assetDirs = Stream.of(opt("assets", "").split(",")).filter(s -> !s.isBlank()).map(Path::of).filter(Files::isDirectory).toList();
            Files.createDirectories(work);
            Path framework = Path.of(opt("framework", "/usr/share/android-framework-res/framework-res.apk"));
            if (!Files.isRegularFile(framework)) throw new IllegalStateException(framework + " is missing: apt-get install aapt android-framework-res (see tools/setup-debian.sh)");

            // 0. skip everything when no input changed since the last run (outputs live under target/)
            List<String> depLines = Files.readAllLines(Path.of(req("deps")));
            // Hashes the dependency list and all options, sorted by key so argument order does not
            // matter. It also hashes the path and modification time of the manifest, R.java, tool
            // and every res and asset file; files count by time, not content.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(String.join("\n", depLines).getBytes(StandardCharsets.UTF_8));
            md.update(new TreeMap<>(o).toString().getBytes(StandardCharsets.UTF_8));
            List<Path> inputs = new ArrayList<>(List.of(manifest));
            if (o.containsKey("rjava")) inputs.add(Path.of(o.get("rjava")));
            if (o.containsKey("tool")) inputs.add(Path.of(o.get("tool")));
            for (Path d : concat(resDirs, assetDirs)) try (Stream<Path> w = Files.walk(d)) { w.filter(Files::isRegularFile).sorted().forEach(inputs::add); }
            for (Path in : inputs) if (Files.isRegularFile(in)) md.update((in + "@" + Files.getLastModifiedTime(in).toMillis() + "\n").getBytes(StandardCharsets.UTF_8));
            String hash = HexFormat.of().formatHex(md.digest());
            Path stamp = classes.resolve("META-INF/android-prepare.stamp"), testStamp = testClasses.resolve("META-INF/android-prepare.stamp");
            // Both stamps must match, so cleaning either output directory makes the step run
            // again.
            if (Files.exists(stamp) && Files.exists(testStamp) && Files.readString(stamp).equals(hash) && Files.readString(testStamp).equals(hash)) {
                System.out.println("[android] up to date");
                return;
            }

            // 1. the AARs Maven resolved (dependency:list output: g:a:type[:classifier]:v:scope:/path)
            List<Aar> aars = new ArrayList<>();
            for (String line : depLines) {
                // Fields are read from the end so an optional classifier cannot shift them: path
                // last, scope before it, version third from last.
                line = line.trim().replaceAll(" -- module .*$", "");
                String[] f = line.split(":");
                if (f.length < 6 || !Files.isRegularFile(Path.of(f[f.length - 1]))) continue;
                String scope = f[f.length - 2], type = f[2], file = f[f.length - 1];
                if (f[0].equals("org.robolectric") && f[1].equals("android-all")) androidAll = Path.of(file);
                if (type.equals("aar")) aars.add(new Aar(f[0], f[1], f[f.length - 3], scope.equals("test"), Path.of(file),
                        work.resolve("aar").resolve(f[0] + "_" + f[1])));
            }
            // 2. explode each AAR (kept under target/android/aar/<group>_<artifact>/)
            for (Aar aar : aars) {
                // The same archive path skips the step; another path, such as a new version, wipes
                // the directory and unpacks again. .from is written last, so an interrupted unpack
                // is redone.
                Path done = aar.dir.resolve(".from");
                if (Files.exists(done) && Files.readString(done).equals(aar.file.toString())) continue;
                deleteTree(aar.dir);
                unzip(aar.file, aar.dir);
                // Rewrites the unpacked resources in place and leaves the dropped styleable
                // entries in .stripped-attrs for the R patching after aapt.
                for (String d : aapt1Compat(aar.dir.resolve("res"), frameworkAttrs(), aar.dir.resolve(".stripped-attrs")))
                    System.out.println("[android] " + aar.id() + ": aapt's framework (API 29) lacks " + d + ", left out (R.styleable keeps it)");
                Files.writeString(done, aar.file.toString());
            }
            // 3. their classes (classes.jar + libs/*.jar) into target/classes or, for test-scope AARs, target/test-classes
            for (Path out : List.of(classes, testClasses)) Files.createDirectories(out.resolve("META-INF"));
            // Deleting last run's files first makes classes of removed AARs disappear and lets
            // owner start out matching the disk.
            Path unpackedList = work.resolve("unpacked-files.txt"); // what the last run put there: remove it first
            if (Files.exists(unpackedList)) for (String f : Files.readAllLines(unpackedList)) Files.deleteIfExists(Path.of(f));
            // Maps output dir!entry name to the AAR that wrote it first.
            Map<String, String> owner = new HashMap<>();
            int dups = 0;
            for (Aar aar : aars) {
                Path out = aar.test ? testClasses : classes;
                List<Path> jars = new ArrayList<>();
                if (Files.exists(aar.dir.resolve("classes.jar"))) jars.add(aar.dir.resolve("classes.jar"));
                if (Files.isDirectory(aar.dir.resolve("libs"))) try (Stream<Path> l = Files.list(aar.dir.resolve("libs"))) { l.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
                for (Path jar : jars) dups += unpackClasses(jar, out, aar, owner);
            }
            // Turning ! into / gives each key's file path: target/classes!a/B.class becomes
            // target/classes/a/B.class.
            Files.write(unpackedList, owner.keySet().stream().map(k -> k.replace("!", "/")).sorted().toList());
            System.out.println("[android] " + aars.size() + " AARs unpacked onto the class path" + (dups > 0 ? " (" + dups + " duplicate classes, first kept)" : ""));

            // 4. manifest: the app's, plus what the AARs declare (as AGP's manifest merger would); test-scope AARs too
            Document merged = xml(manifest);
            // The package option wins over the manifest attribute and is written back into the
            // merged manifest.
            pkg = opt("package", merged.getDocumentElement().getAttribute("package"));
            if (pkg.isEmpty()) throw new IllegalStateException("no package: give package=... or a package attribute in " + manifest);
            merged.getDocumentElement().setAttribute("package", pkg);
            mergeManifests(merged, aars);
            Path mergedManifest = work.resolve("AndroidManifest.xml");
            writeXml(merged, mergedManifest);
            // Robolectric reads the manifest inside the resource apk: aapt gets the merged one, less the
            // framework attributes newer than its API 29 framework, which it cannot link
            Path aaptManifest = work.resolve("aapt/AndroidManifest.xml");
            // A deep clone, so attributes removed for aapt stay in the merged manifest written
            // above.
            Document forAapt = (Document) merged.cloneNode(true);
            List<String> drops = new ArrayList<>();
            dropUnknownAndroidAttrs(forAapt.getDocumentElement(), drops);
            writeXml(forAapt, aaptManifest);
            for (String d : drops) System.out.println("[android] WARNING: aapt's framework (API 29) lacks android:" + d + ", left out of the manifest in the resource apk");

            // the app's resources, through the same aapt1 rewrite as the AARs' (on a copy)
            List<Path> allRes = new ArrayList<>();
            // Each app resource dir is copied to app-res/<index> and rewritten there, leaving the
            // source tree as it is.
            for (int i = 0; i < resDirs.size(); i++) {
                Path copy = work.resolve("app-res/" + i);
                deleteTree(copy);
                copyTree(resDirs.get(i), copy);
                for (String d : aapt1Compat(copy, frameworkAttrs(), work.resolve("app-res/" + i + ".stripped-attrs")))
                    System.out.println("[android] WARNING: aapt's framework (API 29) lacks " + d + ", left out of " + resDirs.get(i));
                allRes.add(copy);
            }

            // 5. pin the ids of the checked-in R.java with a public.xml
            for (Aar aar : aars) if (Files.isDirectory(aar.dir.resolve("res"))) allRes.add(aar.dir.resolve("res"));
            Map<String, Integer> pinned = new LinkedHashMap<>(); // "type/field" -> id
            Path rjava = o.containsKey("rjava") ? Path.of(o.get("rjava")) : null;
            Path publicRes = work.resolve("public-res");
            deleteTree(publicRes);
            if (rjava != null && Files.exists(rjava)) {
                pinned = readRClass(rjava);
                Map<String, String> names = resourceNames(allRes);
                StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
                Set<String> files = new HashSet<>();
                for (Path res : allRes) try (Stream<Path> w = Files.walk(res)) {
                    // File resources as type/name, with qualifiers and extension cut:
                    // res/drawable-hdpi/icon.png gives drawable/icon.
                    w.filter(Files::isRegularFile).forEach(f -> files.add(f.getParent().getFileName().toString().replaceAll("-.*$", "")
                            + "/" + f.getFileName().toString().replaceAll("\\..*$", "")));
                }
                // a field of R.java whose resource is not in the tree is not pinned (no placeholder is made for it)
                pinned.keySet().removeIf(k -> !names.containsKey(k) && !files.contains(k));
                for (var e : pinned.entrySet()) {
                    String type = e.getKey().split("/")[0], field = e.getKey().split("/")[1];
                    // Maps the Java field back to the real resource name; file resources have no
                    // entry and keep the field name.
                    String name = names.getOrDefault(type + "/" + field, field);
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, e.getValue()));
                }
                pub.append("</resources>\n");
                Files.createDirectories(publicRes.resolve("values"));
                Files.writeString(publicRes.resolve("values/public.xml"), pub);
            }

            // 6. aapt: one resource table for app + AARs; R.java for the app and for every AAR package that has resources
            Path gen = work.resolve("gen"), apk = work.resolve("resources.ap_"), assets = work.resolve("assets");
            deleteTree(gen); deleteTree(assets);
            Files.createDirectories(gen); Files.createDirectories(assets);
            // AAR assets are copied first and the app's after, so an app file replaces a
            // same-named library one.
            for (Aar aar : aars) if (Files.isDirectory(aar.dir.resolve("assets"))) copyTree(aar.dir.resolve("assets"), assets);
            for (Path d : assetDirs) copyTree(d, assets);
            Set<String> extra = new TreeSet<>();
            for (Aar aar : aars) {
                Path rtxt = aar.dir.resolve("R.txt"), m = aar.dir.resolve("AndroidManifest.xml");
                // An AAR gets its own R class only if its R.txt is non-empty and its manifest
                // names a package other than the app's.
                if (Files.exists(rtxt) && Files.size(rtxt) > 0 && Files.exists(m)) {
                    String p = xml(m).getDocumentElement().getAttribute("package");
                    if (!p.isEmpty() && !p.equals(pkg)) extra.add(p);
                }
            }
            List<String> cmd = new ArrayList<>(List.of(opt("aapt", "aapt"), "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                    "--min-sdk-version", opt("minSdk", "23"), "--target-sdk-version", opt("targetSdk", "35"),
                    "-M", aaptManifest.toString(), "-I", opt("framework", "/usr/share/android-framework-res/framework-res.apk"),
                    "-J", gen.toString(), "-F", apk.toString(), "-A", assets.toString()));
            if (Files.isDirectory(publicRes)) cmd.addAll(List.of("-S", publicRes.toString()));
            for (Path d : allRes) cmd.addAll(List.of("-S", d.toString()));
            // aapt takes the extra packages joined by colons and writes an R.java for each, with
            // the ids of the one shared table.
            if (!extra.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", extra)));
            // Saved so a failing run can be repeated by hand; the error below points to it.
            Files.writeString(work.resolve("aapt/command.txt"), String.join(" \\\n  ", cmd) + "\n");
            Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            // All output is read before waitFor, so aapt cannot stall on a full pipe.
            String aaptOut = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (pr.waitFor() != 0) throw new IllegalStateException("aapt failed (command in " + work.resolve("aapt/command.txt") + "):\n" + aaptOut);

            // Gathers the styleable and attribute pairs from the app and AAR notes. AAR notes from
            // earlier runs count too, since they stay beside the unpacked AAR.
            Map<String, Set<String>> dropped = new TreeMap<>();
            List<Path> strippedNotes = new ArrayList<>();
            for (int i = 0; i < resDirs.size(); i++) strippedNotes.add(work.resolve("app-res/" + i + ".stripped-attrs"));
            for (Aar aar : aars) strippedNotes.add(aar.dir.resolve(".stripped-attrs"));
            for (Path st : strippedNotes) {
                if (Files.exists(st)) for (String l : Files.readAllLines(st)) if (!l.isBlank())
                    dropped.computeIfAbsent(l.split(" ")[0], k -> new TreeSet<>()).add(l.split(" ")[1]);
            }
            if (!dropped.isEmpty()) try (Stream<Path> w = Files.walk(gen)) {
                // The app's R.java and every library one get the dropped attributes back.
                for (Path r : w.filter(p -> p.getFileName().toString().equals("R.java")).toList()) patchStyleables(r, dropped);
            }

            // 7. the checked-in R.java must agree with the table aapt built
            Path appR = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            if (rjava != null && Files.exists(rjava)) {
                Map<String, Integer> built = readRClass(appR);
                List<String> bad = new ArrayList<>();
                // Any pinned id that aapt assigned differently, or not at all, is listed, and the
                // build stops until the checked-in R.java agrees.
                for (var e : pinned.entrySet())
                    if (!e.getValue().equals(built.get(e.getKey()))) bad.add(e.getKey() + " is 0x" + Integer.toHexString(e.getValue()) + " in " + rjava + " but " + (built.get(e.getKey()) == null ? "missing" : "0x" + Integer.toHexString(built.get(e.getKey()))) + " in the resource table");
                if (!bad.isEmpty()) throw new IllegalStateException("R ids disagree:\n  " + String.join("\n  ", bad));
                Files.delete(appR); // the checked-in one is compiled with the app
            }
            // 8. compile the library R classes straight into target/classes
            List<Path> rSources;
            // Without a checked-in R.java, the generated app R is compiled here together with the
            // library ones.
            try (Stream<Path> w = Files.walk(gen)) { rSources = w.filter(p -> p.toString().endsWith(".java")).sorted().toList(); }
            if (!rSources.isEmpty()) {
                JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
                // -implicit:none keeps javac from writing classes for sources it finds on its own.
                List<String> jargs = new ArrayList<>(List.of("-nowarn", "-encoding", "UTF-8", "--release", opt("release", "17"), "-implicit:none", "-d", classes.toString()));
                rSources.forEach(p -> jargs.add(p.toString()));
                if (javac.run(null, null, null, jargs.toArray(String[]::new)) != 0) throw new IllegalStateException("javac failed on the R classes");
            }
            // 9. what Robolectric reads (the keys AGP writes for includeAndroidResources)
            Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
            Files.createDirectories(cfg.getParent());
            Files.writeString(cfg, "android_merged_manifest=" + mergedManifest.toAbsolutePath() + "\n"
                    + "android_merged_assets=" + assets.toAbsolutePath() + "\n"
                    + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                    + "android_custom_package=" + pkg + "\n");
            Files.writeString(stamp, hash);
            Files.writeString(testStamp, hash);
            System.out.printf("[android] resources: %d res dirs, %d library R classes, %s (%d ms)%n", allRes.size(), extra.size(),
                    work.relativize(apk), (System.nanoTime() - t0) / 1_000_000);
        }

        /** The framework attrs aapt can link against (those of the -I framework-res.apk). */
        Set<String> frameworkAttrs() throws Exception {
            // aapt runs at most once per Prepare; later calls return the cached set.
            if (frameworkAttrs != null) return frameworkAttrs;
            Process pr;
            try {
                pr = new ProcessBuilder(opt("aapt", "aapt"), "dump", "resources", opt("framework", "/usr/share/android-framework-res/framework-res.apk"))
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            } catch (IOException e) {
                throw new IllegalStateException("cannot run " + opt("aapt", "aapt") + ": apt-get install aapt android-framework-res (see tools/setup-debian.sh)", e);
            }
            frameworkAttrs = new HashSet<>();
            // Framework attributes are the spec lines whose id starts with 0x01, the framework
            // package; the name after android:attr/ is kept.
            Matcher m = Pattern.compile("spec resource 0x01\\w+ android:attr/(\\w+)").matcher(new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) frameworkAttrs.add(m.group(1));
            // A non-zero exit or an empty set stops the build.
            if (pr.waitFor() != 0 || frameworkAttrs.isEmpty()) throw new IllegalStateException("aapt cannot read the framework resources");
            return frameworkAttrs;
        }

        /** AARs are built with aapt2 against a newer framework; Debian's aapt (v1, Android 10) lacks some of
         *  aapt2's value syntax and the framework attrs added after API 29. Rewrite the former; drop references
         *  to the latter, noting the styleable entries dropped (in `stripped`) so that the R classes can get
         *  them back with their real ids (see patchStyleables). */
        static List<String> aapt1Compat(Path res, Set<String> fwAttrs, Path stripped) throws IOException {
            // notes become the stripped file's styleable-and-attribute lines for patchStyleables;
            // messages are returned for printing.
            List<String> notes = new ArrayList<>(), messages = new ArrayList<>();
            if (Files.isDirectory(res)) try (Stream<Path> w = Files.walk(res)) {
                for (Path f : w.filter(p -> p.toString().endsWith(".xml")).toList()) {
                    String x = Files.readString(f), y;
                    // In values directories, id tags, whether self-closing or empty, become item
                    // tags with type id, and macro and overlayable blocks are removed.
                    if (f.getParent().getFileName().toString().startsWith("values")) {
                        y = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                             .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                             .replaceAll("(?s)<macro\\b.*?</macro>", "")
                             .replaceAll("(?s)<overlayable\\b.*?</overlayable>", "");
                        // Inside each declare-styleable, every android: attr the framework lacks
                        // is removed with its body and noted: an unknown android:bar in styleable
                        // Foo gives the note Foo bar.
                        Matcher ds = Pattern.compile("(?s)<declare-styleable\\s+name=\"([^\"]+)\"[^>]*>(.*?)</declare-styleable>").matcher(y);
                        StringBuilder sb = new StringBuilder();
                        while (ds.find()) {
                            Matcher at = Pattern.compile("(?s)<attr\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</attr>)").matcher(ds.group(2));
                            StringBuilder body = new StringBuilder();
                            while (at.find()) {
                                if (fwAttrs.contains(at.group(1))) continue;
                                notes.add(ds.group(1) + " " + at.group(1));
                                messages.add("android:" + at.group(1) + " (styleable " + ds.group(1) + ")");
                                at.appendReplacement(body, "");
                            }
                            at.appendTail(body);
                            // The rewritten body replaces the old one inside the whole match;
                            // quoteReplacement keeps $ and backslashes literal.
                            ds.appendReplacement(sb, Matcher.quoteReplacement(ds.group().replace(ds.group(2), body.toString())));
                        }
                        ds.appendTail(sb);
                        y = sb.toString();
                        // Style items setting an unknown framework attribute are removed whole and
                        // leave no note, since no styleable array lists them.
                        Matcher item = Pattern.compile("(?s)<item\\s+name=\"android:(\\w+)\"[^>]*>.*?</item>").matcher(y);
                        sb = new StringBuilder();
                        while (item.find()) {
                            boolean known = fwAttrs.contains(item.group(1));
                            if (!known) messages.add("android:" + item.group(1) + " (style item in " + res.relativize(f) + ")");
                            item.appendReplacement(sb, known ? Matcher.quoteReplacement(item.group()) : "");
                        }
                        item.appendTail(sb);
                        y = sb.toString();
                    } else {
                        // In any other XML, each unknown android: attribute is removed together
                        // with the whitespace before it.
                        Matcher a = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(x);
                        StringBuilder sb = new StringBuilder();
                        while (a.find()) {
                            boolean known = fwAttrs.contains(a.group(1));
                            if (!known) messages.add("android:" + a.group(1) + " (in " + res.relativize(f) + ")");
                            a.appendReplacement(sb, known ? Matcher.quoteReplacement(a.group()) : "");
                        }
                        a.appendTail(sb);
                        y = sb.toString();
                    }
                    // Only changed files are written, so untouched ones keep their modification
                    // time.
                    if (!y.equals(x)) Files.writeString(f, y);
                }
            }
            // Written every time, even empty, so notes from an earlier rewrite do not linger.
            Files.write(stripped, notes);
            return messages;
        }

        void dropUnknownAndroidAttrs(Element e, List<String> drops) throws Exception {
            NamedNodeMap at = e.getAttributes();
            // Walks from the end, because removing an attribute shifts the indices of later ones
            // in this live map.
            for (int i = at.getLength() - 1; i >= 0; i--) {
                Attr a = (Attr) at.item(i);
                if (ANDROID_NS.equals(a.getNamespaceURI()) && !frameworkAttrs().contains(a.getLocalName())) {
                    drops.add(a.getLocalName() + " (on <" + e.getTagName() + ">)");
                    e.removeAttributeNode(a);
                }
            }
            for (Element c : kids(e, null)) dropUnknownAndroidAttrs(c, drops);
        }

        /** Put framework attrs dropped for aapt back into the styleable arrays of the generated R.java
         *  (sorted by id, as aapt lays them out), with their real ids from android-all's android.R.attr. */
        void patchStyleables(Path rjava, Map<String, Set<String>> dropped) throws Exception {
            // For each styleable with dropped attributes, this finds its int[] and recovers each
            // slot's index field. It adds the dropped attributes with their real ids, sorts by id,
            // then writes the array and index fields anew.
            String src = Files.readString(rjava);
            boolean changed = false;
            for (var e : dropped.entrySet()) {
                String st = e.getKey();
                Matcher arr = Pattern.compile("public static final int\\[\\] " + st + "\\s*=\\s*\\{([^}]*)};").matcher(src);
                if (!arr.find()) continue;
                List<String> ids = Stream.of(arr.group(1).split(",")).map(String::trim).filter(x -> !x.isEmpty()).toList();
                String[] names = new String[ids.size()];
                // Index fields read as Styleable_name = index; the first name found for an index
                // is kept, and indices past the array are ignored.
                Matcher f = Pattern.compile("\\n[^\\n]*public static final int " + st + "_(\\w+)\\s*=\\s*(\\d+);").matcher(src);
                while (f.find()) { int i = Integer.parseInt(f.group(2)); if (i < names.length && names[i] == null) names[i] = f.group(1); }
                List<long[]> entries = new ArrayList<>(); List<String> entryNames = new ArrayList<>();
                // Each entry is its id plus its position in entryNames, so names follow their ids
                // through the sort.
                for (int i = 0; i < ids.size(); i++) { entries.add(new long[]{Long.decode(ids.get(i)), i}); entryNames.add(names[i]); }
                for (String attr : e.getValue()) {
                    // An attribute already in the array is not added twice.
                    if (entryNames.contains("android_" + attr)) continue;
                    entries.add(new long[]{androidAttrId(attr), entryNames.size()});
                    entryNames.add("android_" + attr);
                }
                // Sorting by id puts framework ids first. Take {0x7f010001} with Foo_bar = 0, plus
                // a dropped attribute x of id 0x01010001. It becomes {0x01010001, 0x7f010001} with
                // Foo_android_x = 0 and Foo_bar = 1.
                entries.sort(Comparator.comparingLong(x -> x[0]));
                StringBuilder a = new StringBuilder("public static final int[] " + st + " = {");
                StringBuilder fields = new StringBuilder();
                for (int i = 0; i < entries.size(); i++) {
                    a.append(i == 0 ? " " : ", ").append(String.format("0x%08x", entries.get(i)[0]));
                    // A slot with no known name keeps its place in the array but gets no index
                    // field.
                    String n = entryNames.get((int) entries.get(i)[1]);
                    if (n != null) fields.append("\n        public static final int ").append(st).append('_').append(n).append(" = ").append(i).append(';');
                }
                a.append(" };");
                // All old index fields of this styleable are removed first; then the new array and
                // fields take the old array's place.
                src = src.replaceAll("\\n[^\\n]*public static final int " + st + "_\\w+\\s*=\\s*\\d+;", "");
                src = src.replace(arr.group(), a + fields.toString());
                changed = true;
            }
            if (changed) Files.writeString(rjava, src);
        }

        /**
         * Created on first use with no parent loader, so only android-all's classes are seen.
         */
        java.net.URLClassLoader androidAllLoader;

        int androidAttrId(String name) throws Exception {
            if (androidAll == null) throw new IllegalStateException("android:" + name + " is newer than aapt's framework and org.robolectric:android-all is not a dependency");
            if (androidAllLoader == null) androidAllLoader = new java.net.URLClassLoader(new java.net.URL[]{androidAll.toUri().toURL()}, null);
            // Reads the static field android.R.attr.<name> without initializing the class.
            return Class.forName("android.R$attr", false, androidAllLoader).getField(name).getInt(null);
        }

        static <T> List<T> concat(List<T> a, List<T> b) { List<T> l = new ArrayList<>(a); l.addAll(b); return l; }

        /** Classes of one jar into the output dir. META-INF/*.kotlin_module get a unique name (kotlinc reads
         *  every such file), META-INF/services files are concatenated, for anything else the first one wins. */
        int unpackClasses(Path jar, Path out, Aar aar, Map<String, String> owner) throws IOException {
            int dups = 0;
            try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    String name = e.getName();
                    // Directories, the jar manifest and module-info under META-INF/versions/9 are
                    // skipped.
                    if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.startsWith("META-INF/versions/9/module-info")) continue;
                    if (name.startsWith("META-INF/") && name.endsWith(".kotlin_module"))
                        name = "META-INF/" + aar.g + "_" + aar.a + "_" + name.substring("META-INF/".length()).replace('/', '_');
                    Path target = out.resolve(name).normalize();
                    // Entries whose normalized path leaves out, such as ones containing ../, are
                    // skipped.
                    if (!target.startsWith(out)) continue;
                    Files.createDirectories(target.getParent());
                    // Keys include the output dir, so main and test classes are tracked apart.
                    String prev = owner.putIfAbsent(out + "!" + name, aar.id());
                    // A name already written by the same AAR, for example by classes.jar and then
                    // a libs jar, falls through and is overwritten. From another AAR, a services
                    // file gets a newline plus the new lines appended, and a class is counted as a
                    // duplicate.
                    if (prev != null && !prev.equals(aar.id())) {
                        if (name.startsWith("META-INF/services/")) {
                            Files.write(target, concatBytes("\n".getBytes(), in.readAllBytes()), StandardOpenOption.APPEND);
                        } else if (name.endsWith(".class")) {
                            dups++;
                            // Only this jar's first five duplicates are printed; the count is
                            // returned for the total.
                            if (dups <= 5) System.out.println("[android] duplicate " + name + " in " + prev + " and " + aar.id());
                        }
                        continue;
                    }
                    Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            return dups;
        }

        static byte[] concatBytes(byte[] a, byte[] b) { byte[] r = Arrays.copyOf(a, a.length + b.length); System.arraycopy(b, 0, r, a.length, b.length); return r; }

        static final String ANDROID_NS = "http://schemas.android.com/apk/res/android", TOOLS_NS = "http://schemas.android.com/tools";

        /** A small manifest merger: application components, uses-permission and queries of every AAR,
         *  with ${applicationId} filled in and tools:* attributes dropped; same-named components are merged. */
        void mergeManifests(Document doc, List<Aar> aars) throws Exception {
            Element root = doc.getDocumentElement();
            Element app = kid(root, "application");
            if (app == null) { app = doc.createElement("application"); root.appendChild(app); }
            // When absent, uses-sdk is added first, using the same minSdk and targetSdk defaults
            // as the aapt call.
            if (kid(root, "uses-sdk") == null) {
                Element sdk = doc.createElement("uses-sdk");
                sdk.setAttributeNS(ANDROID_NS, "android:minSdkVersion", opt("minSdk", "23"));
                sdk.setAttributeNS(ANDROID_NS, "android:targetSdkVersion", opt("targetSdk", "35"));
                root.insertBefore(sdk, root.getFirstChild());
            }
            for (Aar aar : aars) {
                Path m = aar.dir.resolve("AndroidManifest.xml");
                if (!Files.exists(m)) continue;
                Element lib = xml(m).getDocumentElement();
                // Only top-level uses-permission and permission elements and the children of
                // application are merged from each AAR.
                for (Element e : kids(lib, null)) {
                    String tag = e.getLocalName();
                    if (tag.equals("uses-permission") || tag.equals("permission")) mergeInto(doc, root, e);
                    if (tag.equals("application")) for (Element c : kids(e, null)) mergeInto(doc, app, c);
                }
            }
        }

        void mergeInto(Document doc, Element parent, Element e) {
            // Library elements marked tools:node="remove" are not merged.
            if ("remove".equals(e.getAttributeNS(TOOLS_NS, "node"))) return;
            String name = e.getAttributeNS(ANDROID_NS, "name");
            Element same = null;
            // Matches by tag and non-empty android:name; with several matches the last wins, and
            // nameless elements such as intent-filter never match.
            for (Element c : kids(parent, e.getLocalName())) if (!name.isEmpty() && name.equals(c.getAttributeNS(ANDROID_NS, "name"))) same = c;
            if (same == null) {
                Element copy = (Element) doc.importNode(e, true);
                clean(copy);
                parent.appendChild(copy);
            } else {
                // A matching element only gains the library's children; its attributes stay as
                // they are.
                for (Element c : kids(e, null)) mergeInto(doc, same, c);
            }
        }

        void clean(Element e) {
            NamedNodeMap at = e.getAttributes();
            for (int i = at.getLength() - 1; i >= 0; i--) {
                Attr a = (Attr) at.item(i);
                // Iterates backwards because removal shifts later indices. Every value that stays
                // has ${applicationId} replaced by the package.
                if (TOOLS_NS.equals(a.getNamespaceURI()) || (a.getName().startsWith("xmlns:") && TOOLS_NS.equals(a.getValue()))) e.removeAttributeNode(a);
                else a.setValue(a.getValue().replace("${applicationId}", pkg));
            }
            for (Element c : kids(e, null)) clean(c);
        }

        static void stripBlankText(Node n) {
            for (Node c = n.getFirstChild(); c != null; ) {
                // The next sibling is read before removal, since a removed node has none.
                Node next = c.getNextSibling();
                // Whitespace-only text is removed so the indenting transformer writes fresh
                // indentation instead of adding to the old.
                if (c.getNodeType() == Node.TEXT_NODE && c.getTextContent().isBlank()) n.removeChild(c);
                else stripBlankText(c);
                c = next;
            }
        }

        static void writeXml(Document d, Path p) throws Exception {
            stripBlankText(d);
            var t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes");
            // Indent width set through the xalan property, which the JDK's built-in transformer
            // reads.
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            Files.createDirectories(p.getParent());
            t.transform(new javax.xml.transform.dom.DOMSource(d), new javax.xml.transform.stream.StreamResult(p.toFile()));
        }

        /** int fields of an R.java as "type/field" -> value, read by compiling it and loading the classes. */
        Map<String, Integer> readRClass(Path rjava) throws Exception {
            // The temporary compile output lives under work and is deleted in the finally block.
            Path tmp = Files.createTempDirectory(work, "r");
            try {
                if (ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-implicit:none", "-d", tmp.toString(), rjava.toString()) != 0)
                    throw new IllegalStateException("cannot compile " + rjava);
                // The package comes from the first package declaration in the source.
                String pk = Files.readString(rjava).replaceAll("(?s)^.*?package\\s+([\\w.]+)\\s*;.*$", "$1");
                Map<String, Integer> out = new TreeMap<>();
                try (var cl = new java.net.URLClassLoader(new java.net.URL[]{tmp.toUri().toURL()}, null)) {
                    for (Class<?> c : cl.loadClass(pk + ".R").getDeclaredClasses())
                        for (var f : c.getDeclaredFields())
                            if (f.getType() == int.class && java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !c.getSimpleName().equals("styleable"))
                                out.put(c.getSimpleName() + "/" + f.getName(), f.getInt(null));
                }
                return out;
            } finally { deleteTree(tmp); }
        }

        /** "type/java_field_name" -> real resource name (a style "Theme.App" is the field Theme_App). */
        static Map<String, String> resourceNames(List<Path> resDirs) throws IOException {
            Map<String, String> out = new HashMap<>();
            // Any tag with a name attribute, optionally followed by a type attribute.
            Pattern named = Pattern.compile("<(\\w[\\w-]*)\\b[^>]*?\\bname=\"([^\"]+)\"(?:[^>]*?\\btype=\"(\\w+)\")?");
            for (Path res : resDirs) try (Stream<Path> w = Files.walk(res)) {
                for (Path f : w.filter(Files::isRegularFile).toList()) {
                    String dir = f.getParent().getFileName().toString().replaceAll("-.*$", "");
                    if (!dir.equals("values")) continue;
                    Matcher m = named.matcher(Files.readString(f));
                    while (m.find()) {
                        // An explicit type wins, so <item type="id" name="x"/> gives id/x. Array
                        // tags map to array, and an item without a type is skipped. Any other tag
                        // is its own type, so <style name="Theme.App"> gives style/Theme_App.
                        String type = m.group(3) != null ? m.group(3) : switch (m.group(1)) {
                            case "string-array", "integer-array", "array" -> "array";
                            case "item" -> null; default -> m.group(1); };
                        // Dots, colons and hyphens become underscores as in R field names; the
                        // first definition of a key is kept.
                        if (type != null) out.putIfAbsent(type + "/" + m.group(2).replaceAll("[.:-]", "_"), m.group(2));
                    }
                }
            }
            return out;
        }

        static void unzip(Path zip, Path dir) throws IOException {
            try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    Path t = dir.resolve(e.getName()).normalize();
                    // Entries that would land outside dir after normalizing are skipped.
                    if (!t.startsWith(dir)) continue;
                    if (e.isDirectory()) { Files.createDirectories(t); continue; }
                    Files.createDirectories(t.getParent());
                    Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }

        static void copyTree(Path from, Path to) throws IOException {
            try (Stream<Path> w = Files.walk(from)) {
                // Files.walk lists a directory before its contents, so parents exist before their
                // files are copied. Existing files are overwritten and extra ones kept, which lets
                // several trees merge into one.
                for (Path p : w.toList()) {
                    Path t = to.resolve(from.relativize(p).toString());
                    if (Files.isDirectory(p)) Files.createDirectories(t);
                    else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }

        static void deleteTree(Path p) throws IOException {
            if (!Files.exists(p)) return;
            // Reverse order puts children before their parents, so each directory is empty when it
            // is deleted.
            try (Stream<Path> w = Files.walk(p)) { for (Path x : w.sorted(Comparator.reverseOrder()).toList()) Files.delete(x); }
        }
    }
}
