// Computes the transitive closure of ../android-deps.txt the way Gradle would for an Android app and
// writes it, flat and pinned, between the "BEGIN locked-deps" / "END locked-deps" markers of ../pom.xml.
// Run:  mvn -q -f tools/lock.xml validate
//
// Why: AndroidX / Material / Koin / Compose artifacts are published by Gradle for Gradle. Maven trips over
// their POMs:
//  * exact ranges like [1.7.0,1.7.0] that conflict with each other -> "Could not resolve version conflict"
//  * AAR dependencies declared without <type>aar</type> -> Maven looks for a .jar that does not exist
//  * Kotlin-multiplatform root modules (koin-core, compose ui, collection, ...) whose POM does not name the
//    JVM/Android artifact that holds the code; only the Gradle module metadata (.module) does
//  * version alignment (all lifecycle-* on one version...) lives in Gradle constraints
// So the Gradle .module file is read when there is one (POM otherwise), the variant an Android app would
// use is picked (androidJvm release, else jvm), and every artifact is listed explicitly with its <type>
// and a wildcard exclusion, so Maven resolves nothing transitively.
// Conflicts: highest requested version wins (like Gradle); constraints raise versions; versions from the
// app pom's <dependencyManagement> and "force" lines in android-deps.txt always win.
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest

File appDir = project.basedir.parentFile
File rootsFile = new File(appDir, 'android-deps.txt')
File pomFile = new File(appDir, 'pom.xml')

def system = session.container.lookup(RepositorySystem)
def rs = session.repositorySession
def repos = project.remoteProjectRepositories

// ---- inputs ---------------------------------------------------------------------------------
def roots = []          // [scope, ga, version]
def forces = [:]        // ga -> version
def excludes = [] as Set   // ga never taken (not served, and not needed by the code)
rootsFile.eachLine { line ->
    line = line.replaceAll(/#.*/, '').trim()
    if (!line) return
    def (scope, coord) = line.split(/\s+/)
    def p = coord.split(':')
    if (scope == 'exclude') excludes << "${p[0]}:${p[1]}".toString()
    else if (scope == 'force') forces["${p[0]}:${p[1]}".toString()] = p[2]
    else roots << [scope, "${p[0]}:${p[1]}".toString(), p[2]]
}
def pomText = pomFile.text
def BEGIN = '<!-- BEGIN locked-deps'
def END = '<!-- END locked-deps -->'
def outside = pomText.substring(0, pomText.indexOf(BEGIN)) + pomText.substring(pomText.indexOf(END))
def pomXml = new groovy.xml.XmlSlurper().parseText(outside)
pomXml.dependencyManagement.dependencies.dependency.each { d ->
    forces["${d.groupId}:${d.artifactId}".toString()] = d.version.text()
}
def declaredOutside = pomXml.dependencies.dependency.collect { "${it.groupId}:${it.artifactId}".toString() } as Set

// ---- helpers --------------------------------------------------------------------------------
def cmp = { String a, String b -> new ComparableVersion(a) <=> new ComparableVersion(b) }
def maxV = { Collection<String> vs -> vs.findAll { it }.max { a, b -> cmp(a, b) } }
def reqVersion = { String v ->
    v = v?.trim()
    if (v && (v.startsWith('[') || v.startsWith('('))) {
        def parts = v.substring(1, v.length() - 1).split(',', -1)
        return parts[0].trim() ?: parts[1].trim()
    }
    v
}
def fetch = { String ga, String ext, String v, String cls = '' ->
    def (g, a) = ga.split(':')
    system.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(g, a, cls, ext, v), repos, 'lock')).artifact.file
}

// describe(ga, v) -> [deps: [[ga, version, leaf, classifier]], constraints: [[ga, version]],
//                     redirect: [ga, version] | null, ext: 'aar'|'jar'|null (null: no file), error]
def descCache = [:]
def describe = { String ga, String v ->
    def key = "$ga:$v"
    if (descCache.containsKey(key)) return descCache[key]
    def r = [deps: [], constraints: [], redirect: null, ext: null, error: null, source: 'pom']
    descCache[key] = r
    def (g, a) = ga.split(':')
    File pom
    try { pom = fetch(ga, 'pom', v) } catch (e) { r.error = "POM $key missing"; return r }
    def module = null
    if (pom.text.contains('published-with-gradle-metadata')) {
        try { module = new groovy.json.JsonSlurper().parse(fetch(ga, 'module', v)) } catch (e) { log.debug("no .module for $key") }
    }
    if (module) {
        r.source = 'module'
        def lib = module.variants.findAll { it.attributes?.'org.gradle.category' == 'library' && it.attributes?.'org.gradle.usage' == 'java-runtime' }
        def variant = lib.find { it.attributes.'org.jetbrains.kotlin.platform.type' == 'androidJvm' && it.attributes.'com.android.build.api.attributes.BuildTypeAttr' in [null, 'release'] } ?:
                      lib.find { it.attributes.'org.jetbrains.kotlin.platform.type' == 'jvm' } ?:
                      lib.find { it.attributes.'org.jetbrains.kotlin.platform.type' == null }
        if (variant == null) { log.debug("$key: no Android/JVM runtime variant, skipped"); return r }   // e.g. kotlin-stdlib-common 2.x
        def at = variant.'available-at'
        if (at) { r.redirect = ["${at.group}:${at.module}".toString(), at.version.toString()]; return r }
        def ver = { vv -> vv == null ? null : (vv.strictly ?: vv.requires ?: vv.prefers) }
        def pomVersions = null    // versions that come from a platform/BOM are only spelled out in the POM
        def fromPom = { String dga ->
            if (pomVersions == null) {
                pomVersions = [:]
                try {
                    system.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(new DefaultArtifact(g, a, 'pom', v), repos, 'lock'))
                          .dependencies.each { pomVersions["${it.artifact.groupId}:${it.artifact.artifactId}".toString()] = reqVersion(it.artifact.version) }
                } catch (e) { }
            }
            pomVersions[dga]
        }
        variant.dependencies.each { d ->
            if (d.attributes?.'org.gradle.category' in ['platform', 'enforced-platform']) {   // BOM: its versions become constraints
                def bv = reqVersion(ver(d.version))
                if (bv) try {
                    system.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(new DefaultArtifact(d.group, d.module, 'pom', bv), repos, 'lock'))
                          .managedDependencies.each { m -> r.constraints << ["${m.artifact.groupId}:${m.artifact.artifactId}".toString(), reqVersion(m.artifact.version)] }
                } catch (e) { log.debug("platform ${d.group}:${d.module}:$bv unreadable") }
                return
            }
            def leaf = d.excludes?.any { it.group == '*' && it.module == '*' } ?: false
            def dga = "${d.group}:${d.module}".toString()
            r.deps << [dga, reqVersion(ver(d.version)) ?: fromPom(dga), leaf, '']
        }
        variant.dependencyConstraints.each { d -> if (ver(d.version)) r.constraints << ["${d.group}:${d.module}".toString(), reqVersion(ver(d.version))] }
        def file = variant.files?.find { it.name.endsWith('.aar') || it.name.endsWith('.jar') }
        r.ext = file ? file.name.substring(file.name.lastIndexOf('.') + 1) : null
        return r
    }
    try {
        def d = system.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(new DefaultArtifact(g, a, 'pom', v), repos, 'lock'))
        if (d.exceptions) { r.error = "POM $key: ${d.exceptions*.message.join('; ')}"; return r }
        d.dependencies.each { dep ->
            if (dep.optional || !(dep.scope in ['compile', 'runtime', ''])) return
            def art = dep.artifact
            def leaf = dep.exclusions.any { it.groupId == '*' && it.artifactId == '*' }
            r.deps << ["${art.groupId}:${art.artifactId}".toString(), reqVersion(art.version), leaf, art.classifier]
        }
        def packaging = new groovy.xml.XmlSlurper().parse(pom).packaging.text() ?: 'jar'
        r.ext = packaging == 'pom' ? null : (packaging == 'aar' ? 'aar' : 'jar')
    } catch (e) { r.error = "POM $key: ${e.message}" }
    r
}

// ---- resolution (iterate until the selected versions are stable) ----------------------------
// Version of a module = max of: versions requested by edges, constraints, the version of its KMP twin
// (X <-> X-jvm / X-android) and the previous round (monotone => converges). A force overrides all that.
def module = { String ga -> ga.replaceAll(/-(jvm|android)$/, '') }
def selected = [:]
def state
for (int iter = 0; ; iter++) {
    if (iter > 30) throw new IllegalStateException('version selection does not converge')
    def requests = [:].withDefault { [] as Set }
    def constraints = [:].withDefault { [] as Set }
    def edges = [:].withDefault { [] as LinkedHashSet }
    def classifier = [:]
    def visited = [:]            // ga -> reached from main (compile) roots?
    def queue = new ArrayDeque()
    roots.each { s, ga, v -> queue << [ga: ga, v: v, main: s == 'compile', parent: null, leaf: false] }
    while (queue) {
        def n = queue.poll()
        if (n.v) requests[n.ga] << n.v else requests[n.ga]
        if (n.cls) classifier[n.ga] = n.cls
        if (n.parent && n.parent != n.ga) edges[n.parent] << n.ga
        if (n.leaf) continue                          // wildcard exclusion: do not follow its deps
        def seen = visited[n.ga]
        if (seen != null && (seen || !n.main)) continue
        visited[n.ga] = n.main || (seen ?: false)
        def v = forces[n.ga] ?: maxV([n.v, selected[n.ga]])
        if (!v) continue
        def d = describe(n.ga, v)
        d.constraints.each { ga, cv -> constraints[ga] << cv }
        if (d.redirect) queue << [ga: d.redirect[0], v: d.redirect[1], main: n.main, parent: n.ga, leaf: false]
        d.deps.findAll { !(it[0] in excludes) }.each { ga, dv, leaf, cls -> queue << [ga: ga, v: dv, main: n.main, parent: n.ga, leaf: leaf, cls: cls] }
    }
    def byModule = [:].withDefault { [] as Set }
    requests.each { ga, vs -> byModule[module(ga)].addAll(vs + constraints[ga] + [selected[ga]]) }
    constraints.each { ga, vs -> if (byModule.containsKey(module(ga))) byModule[module(ga)].addAll(vs) }
    def newSel = [:]
    requests.keySet().each { ga -> newSel[ga] = forces[ga] ?: maxV(byModule[module(ga)]) }
    if (newSel == selected) { state = [edges: edges, visited: visited, classifier: classifier]; break }
    selected = newSel
}

// ---- what goes on the class path. Artifacts without classes or resources (KMP root stubs: an AAR
// holding only a manifest, a jar of Kotlin metadata) are left out; their dependencies are kept.
def problems = new TreeSet()
def kind = [:]
selected.each { ga, v ->
    def d = describe(ga, v)
    if (d.error) { problems << d.error; return }
    if (!d.ext || d.redirect) { kind[ga] = 'none'; return }
    try {
        def file = fetch(ga, d.ext, v, state.classifier[ga] ?: '')
        def names = new java.util.zip.ZipFile(file).withCloseable { z -> z.entries().collect { it.name } }
        // KMP metadata jars hold .knm / .kotlin_metadata files and kotlin-project-structure-metadata.json
        def kmpMetadata = names.any { it == 'META-INF/kotlin-project-structure-metadata.json' || it.endsWith('.knm') || it.endsWith('.kotlin_metadata') }
        def useful = d.ext == 'aar' ? names.any { it == 'classes.jar' || it.startsWith('res/') || it.startsWith('libs/') }
                                    : names.any { it.endsWith('.class') && !it.endsWith('module-info.class') } ||
                                      (!kmpMetadata && names.any { !it.endsWith('/') && !it.startsWith('META-INF/') })
        kind[ga] = useful ? d.ext : 'none'
        if (!useful) log.info("left out (no classes/resources): $ga:$v")
    } catch (e) { problems << "FILE $ga:$v:${d.ext} missing" }
}
if (problems) {
    problems.each { log.error(it) }
    throw new IllegalStateException("${problems.size()} problem(s): pin other versions with 'force' lines in android-deps.txt")
}

// ---- order: consumers before their dependencies (aapt -S overlay priority) -------------------
def order = []
def mark = [] as Set
def visit
visit = { String ga ->
    if (!mark.add(ga)) return
    state.edges[ga].each { visit(it) }
    order << ga
}
roots.each { s, ga, v -> visit(ga) }
order = order.reverse()

// ---- write the block --------------------------------------------------------------------------
def lines = []
def counts = [aar: 0, jar: 0]
order.each { ga ->
    def k = kind[ga]
    if (k == 'none' || declaredOutside.contains(ga)) return
    def (g, a) = ga.split(':')
    def v = selected[ga]
    def cls = state.classifier[ga] ?: ''
    counts[k]++
    def scope = state.visited[ga] ? '' : '<scope>test</scope>'
    lines << "    <dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version>" +
            (k == 'aar' ? '<type>aar</type>' : '') + (cls ? "<classifier>$cls</classifier>" : '') + scope +
            '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
}
def block = BEGIN + ' (generated by: mvn -q -f tools/lock.xml validate; edit android-deps.txt instead) -->\n' +
        lines.join('\n') + '\n    ' + END
def start = pomText.indexOf(BEGIN)
def stop = pomText.indexOf(END) + END.length()
pomFile.text = pomText.substring(0, start) + block + pomText.substring(stop)
log.info("locked ${counts.aar} AARs + ${counts.jar} JARs into ${pomFile}")
