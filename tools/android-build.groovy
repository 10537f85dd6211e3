// Android build steps that Maven has no plugin for. Runs in the `initialize` phase (gmavenplus), after
// Maven resolved the (locked, flat) dependencies:
//  1. unpack every AAR dependency into target/aars/ and put its classes.jar (and libs/*.jar) on the
//     compile/test class path in place of the .aar (Maven leaves unknown types off the class path);
//  2. merge the library manifests into the app manifest (just what Robolectric needs: components,
//     permissions, meta-data; ${applicationId} replaced);
//  3. copy the library res/ dirs through tools/aapt1-compat.groovy (rewrites the aapt2-only syntax), then
//     compile app + library resources with Debian's aapt against framework-res.apk (API 29) plus a small
//     "framework extension" APK (tools/framework-ext.groovy) declaring the public android:* resources
//     added in API 30-35 (android:lStar, @android:color/system_*, ...) with their real IDs;
//     steps 2-4 are skipped when no input changed since the last build;
//  4. generate R classes: the app's from aapt; one per library package from the library's R.txt with the
//     final IDs; compile them into target/android/r-classes, also put on the class path;
//  5. write com/android/tools/test_config.properties for Robolectric (binary resources mode).
import groovy.xml.XmlSlurper
import java.util.zip.ZipFile
import javax.tools.ToolProvider
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def props = new Properties()
props.putAll(project.properties)
props.putAll(session.userProperties)   // -Dandroid.x=y overrides
File base = project.basedir
File target = new File(project.build.directory)
File work = new File(target, 'android')
File aarRoot = new File(target, 'aars')
String appPackage = props['android.package']
String aapt = props['android.aapt'] ?: 'aapt'
String frameworkRes = props['android.frameworkRes'] ?: '/usr/share/android-framework-res/framework-res.apk'
String minSdk = props['android.minSdk'] ?: '21'
String targetSdk = props['android.targetSdk'] ?: '35'
File appManifest = new File(base, 'src/main/AndroidManifest.xml')
File appRes = new File(base, 'src/main/res')
File appAssets = new File(base, 'src/main/assets')
work.mkdirs()
long t0 = System.currentTimeMillis()

// Maven re-filters project.artifacts from its resolved set before every mojo, so extra class path
// entries must go into that resolved set (mutating the resolved Artifact objects themselves sticks).
def addToClasspath = { Collection extra ->
    def all = new LinkedHashSet(project.@resolvedArtifacts ?: project.artifacts)
    all.addAll(extra)
    project.resolvedArtifacts = all
}
def run = { List<String> cmd, File dir = base ->
    def p = new ProcessBuilder(cmd*.toString()).directory(dir).redirectErrorStream(true).start()
    def out = p.inputStream.text
    if (p.waitFor() != 0) throw new IllegalStateException("failed (${p.exitValue()}): ${cmd.join(' ')}\n$out")
    out
}
def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            if (e.directory) return
            def out = new File(dir, e.name)
            if (!out.canonicalPath.startsWith(dir.canonicalPath + File.separator)) return
            out.parentFile.mkdirs()
            z.getInputStream(e).withCloseable { i -> out.withOutputStream { o -> o << i } }
        }
    }
}

// ---- 0. sources: src/main/java and stubs/ less the files build-excludes.txt names ---------------
// (one path a line, relative to the project root, then its reason; a line starting with # is a comment)
File srcTree = new File(target, 'sources')
def excluded = new HashSet<String>()
File excludesFile = new File(base, 'build-excludes.txt')
if (excludesFile.exists()) excludesFile.eachLine { l ->
    def path = l.trim().split(/\s+/)[0]
    if (path && !path.startsWith('#')) excluded << path
}
srcTree.deleteDir()
['src/main/java', 'stubs'].each { rootName ->
    File root = new File(base, rootName)
    if (!root.isDirectory()) return
    root.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!(f.name.endsWith('.kt') || f.name.endsWith('.java'))) return
        String rel = base.toPath().relativize(f.toPath()).toString()
        if (rel in excluded) return
        def link = new File(srcTree, rootName + '/' + root.toPath().relativize(f.toPath()).toString()).toPath()
        java.nio.file.Files.createDirectories(link.parent)
        java.nio.file.Files.createSymbolicLink(link, f.toPath().toAbsolutePath())
    }
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(srcTree.path)

// ---- 1. AARs -> class path -----------------------------------------------------------------
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.extension = 'jar'
jarHandler.language = 'java'
def libs = []
def extraArtifacts = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File aar = a.file
    File dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.baseVersion}")
    File stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < aar.lastModified()) {
        dir.deleteDir()
        unzip(aar, dir)
        stamp.text = aar.path
    }
    File classes = new File(dir, 'classes.jar')
    if (classes.exists()) {
        a.file = classes
        a.artifactHandler = jarHandler
    }
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { j ->
        def x = new DefaultArtifact(a.groupId, "${a.artifactId}-libs-${j.name - '.jar'}", a.version, a.scope, 'jar', null, jarHandler)
        x.file = j
        extraArtifacts << x
    }
    File mf = new File(dir, 'AndroidManifest.xml')
    libs << [id: "${a.groupId}:${a.artifactId}:${a.version}", dir: dir, manifest: mf.exists() ? mf : null,
             pkg: mf.exists() ? new XmlSlurper().parse(mf).@package.text() : null,
             // the support library's resources are AndroidX's under the same names (aapt refuses both); its R gets AndroidX's ids
             res: new File(dir, 'res').isDirectory() && !(props['android.skipResGroups'] && a.groupId ==~ props['android.skipResGroups']) ? new File(dir, 'res') : null,
             assets: new File(dir, 'assets').isDirectory() ? new File(dir, 'assets') : null,
             rtxt: new File(dir, 'R.txt').isFile() ? new File(dir, 'R.txt') : null]
}
addToClasspath(extraArtifacts)

// Inputs of steps 2-4; skip them when nothing changed since the last build.
def newest = ([appManifest, new File(base, 'pom.xml')] + libs.collect { new File(it.dir, '.unpacked') } +
        [appRes, appAssets, new File(base, 'tools')].findAll { it.exists() }.collectMany { d ->
            def fs = []; d.eachFileRecurse { fs << it }; fs }).collect { it.lastModified() }.max()
File apk = new File(work, 'resources.ap_')
File rClasses = new File(work, 'r-classes')
File mergedManifest = new File(work, 'AndroidManifest.xml')
boolean upToDate = apk.exists() && rClasses.exists() && apk.lastModified() >= newest

if (!upToDate) {
    // ---- 2. manifest merge ------------------------------------------------------------------
    def ANDROID = 'http://schemas.android.com/apk/res/android'
    def TOOLS = 'http://schemas.android.com/tools'
    def dbf = DocumentBuilderFactory.newInstance()
    dbf.namespaceAware = true
    def parse = { File f -> dbf.newDocumentBuilder().parse(new ByteArrayInputStream(f.getText('UTF-8').replace('${applicationId}', appPackage).getBytes('UTF-8'))) }
    def elements = { node -> (0..<node.childNodes.length).collect { node.childNodes.item(it) }.findAll { it.nodeType == org.w3c.dom.Node.ELEMENT_NODE } }
    def nameOf = { el -> el.getAttributeNS(ANDROID, 'name') }
    def doc = parse(appManifest)
    def root = doc.documentElement
    if (!root.getAttribute('package')) root.setAttribute('package', appPackage)
    def app = elements(root).find { it.tagName == 'application' }
    def mergeInto
    mergeInto = { parent, el ->        // same tag + android:name already there: merge children, else import
        def same = elements(parent).find { it.tagName == el.tagName && nameOf(it) && nameOf(it) == nameOf(el) }
        if (same == null) { parent.appendChild(doc.importNode(el, true)); return }
        elements(el).each { c -> if (nameOf(c)) mergeInto(same, c) }
    }
    libs.findAll { it.manifest }.each { lib ->
        def lroot = parse(lib.manifest).documentElement
        elements(lroot).each { el ->
            if (el.tagName in ['uses-permission', 'permission', 'uses-feature']) mergeInto(root, el)
            else if (el.tagName == 'application') elements(el).each { c -> mergeInto(app, c) }
        }
    }
    // drop tools:node="remove" elements and all tools:* attributes
    def clean
    clean = { el ->
        elements(el).each { c -> if (c.getAttributeNS(TOOLS, 'node') == 'remove') el.removeChild(c) else clean(c) }
        def attrs = el.attributes
        (0..<attrs.length).collect { attrs.item(it) }.findAll { it.namespaceURI == TOOLS }.each { el.removeAttributeNode(it) }
    }
    clean(root)
    def tf = TransformerFactory.newInstance().newTransformer()
    tf.setOutputProperty(OutputKeys.INDENT, 'yes')
    tf.transform(new DOMSource(doc), new StreamResult(mergedManifest))

    // ---- 3. resources ----------------------------------------------------------------------
    // AAR resources are written for aapt2; copy them through a sanitizer so aapt (v1) accepts them.
    evaluate(new File(base, 'tools/aapt1-compat.groovy'))      // defines sanitizeResources
    File resOut = new File(work, 'res')
    resOut.deleteDir()
    def libResDirs = sanitizeResources(libs.findAll { it.res }.collect { [id: it.id, res: it.res] }, resOut, log)
    File gen = new File(work, 'gen')
    gen.deleteDir(); gen.mkdirs()
    def includes = ['-I', frameworkRes]
    File ext = new File(work, 'framework-ext.apk')
    if (props['android.frameworkExt'] != 'false') {
        evaluate(new File(base, 'tools/framework-ext.groovy'))   // defines buildFrameworkExt
        buildFrameworkExt(ext, work, project, aapt, frameworkRes, run)
        includes += ['-I', ext.path]
    }
    def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', mergedManifest.path, '-F', apk.path, '-J', gen.path, '--output-text-symbols', work.path,
               '--min-sdk-version', minSdk, '--target-sdk-version', targetSdk] + includes
    // the app's own module R classes (com.belvaro.lib.core.R, ...) hold the same symbols as the app's R
    if (props['android.extraPackages']) cmd += ['--extra-packages', props['android.extraPackages']]
    if (appRes.isDirectory()) cmd += ['-S', appRes.path]
    libResDirs.each { cmd += ['-S', it.path] }
    if (appAssets.isDirectory()) cmd += ['-A', appAssets.path]
    libs.findAll { it.assets }.each { cmd += ['-A', it.assets.path] }
    new File(work, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
    def out = run(cmd)
    if (out.trim()) log.debug(out)

    // ---- 4. R classes ----------------------------------------------------------------------
    // final ids from aapt's R.txt; each library gets an R with exactly the symbols of its own R.txt
    def finalInts = [:], finalArrays = [:]
    new File(work, 'R.txt').eachLine { l ->
        def m = l =~ /^int\[\] (\w+) (\w+) \{(.*)\}\s*$/
        if (m) { finalArrays["${m[0][1]}/${m[0][2]}"] = m[0][3].trim(); return }
        m = l =~ /^int (\w+) (\w+) (\S+)$/
        if (m) finalInts["${m[0][1]}/${m[0][2]}"] = m[0][3]
    }
    def byPkg = [:].withDefault { new TreeMap() }    // pkg -> type -> [lines]
    int missing = 0
    libs.findAll { it.rtxt && it.pkg && it.pkg != appPackage }.each { lib ->
        lib.rtxt.eachLine { l ->
            def m = l =~ /^(int|int\[\]) (\w+) (\w+) /
            if (!m) return
            def (kindS, type, name) = [m[0][1], m[0][2], m[0][3]]
            def key = "$type/$name"
            def types = byPkg[lib.pkg]
            def lines = types.computeIfAbsent(type) { new TreeMap() }
            if (kindS == 'int[]') {
                def v = finalArrays[key]
                if (v == null) { missing++; log.debug("R: no $key for ${lib.pkg}"); v = '' }
                lines[name] = "public static final int[] $name = { $v };"
            } else {
                def v = finalInts[key]
                if (v == null) { missing++; log.debug("R: no $key for ${lib.pkg}"); v = '0' }
                lines[name] = "public static final int $name = $v;"
            }
        }
    }
    if (missing) log.warn("$missing library R symbols not found in the compiled resources (set to 0)")
    byPkg.each { pkg, types ->
        File f = new File(gen, pkg.replace('.', '/') + '/R.java')
        f.parentFile.mkdirs()
        f.withWriter('UTF-8') { w ->
            w << "package $pkg;\n\npublic final class R {\n"
            types.each { type, lines ->
                w << "  public static final class $type {\n"
                lines.values().each { w << "    " << it << "\n" }
                w << "  }\n"
            }
            w << "}\n"
        }
    }
    rClasses.deleteDir(); rClasses.mkdirs()
    def sources = []
    gen.eachFileRecurse { if (it.name.endsWith('.java')) sources << it }
    def javac = ToolProvider.systemJavaCompiler
    def fm = javac.getStandardFileManager(null, null, null)
    def ok = javac.getTask(null, fm, null, ['-d', rClasses.path, '-nowarn', '-proc:none', '--release', '8'], null,
            fm.getJavaFileObjectsFromFiles(sources)).call()
    fm.close()
    if (!ok) throw new IllegalStateException('compiling R classes failed')
    log.info("android: ${libs.size()} AARs, resources -> $apk, ${sources.size()} R classes (${System.currentTimeMillis() - t0} ms)")
}

def rArtifact = new DefaultArtifact('android.generated', 'r-classes', '1', 'compile', 'jar', null, jarHandler)
rArtifact.file = rClasses
addToClasspath([rArtifact])

// ---- 5. Robolectric build-system API ---------------------------------------------------------
File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def cfgProps = new Properties()
cfgProps['android_merged_manifest'] = mergedManifest.absolutePath
cfgProps['android_resource_apk'] = apk.absolutePath
cfgProps['android_custom_package'] = appPackage
cfg.withOutputStream { cfgProps.store(it, 'generated by tools/android-build.groovy') }
