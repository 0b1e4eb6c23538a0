// Build step run by gmavenplus at generate-sources (see BUILD-NOTES in the README):
// 1. unpacks each AAR dependency and puts its classes.jar (and libs/*.jar) on the class path;
// 2. copies the AAR resources, rewriting the few things Debian's aapt (v1) rejects;
// 3. runs aapt over src/main/res and the libraries' res to make R.java and resources.ap_;
// 4. copies src/main/java minus the excluded files (pom property excluded.sources) into the
//    source root that kotlinc and javac compile;
// 5. writes Robolectric's test_config.properties.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.DefaultArtifact
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def aarDir = new File(target, 'aars')
def resDir = new File(target, 'aar-res')
def rDir = new File(target, 'generated-sources/r')
def srcDir = new File(target, 'main-src')
[aarDir, resDir, rDir].each { it.mkdirs() }

def unzip = { File zip, File into ->
    def z = new ZipFile(zip)
    z.entries().each { e ->
        def out = new File(into, e.name)
        if (e.directory) { out.mkdirs() } else { out.parentFile.mkdirs(); out.withOutputStream { o -> o << z.getInputStream(e) } }
    }
    z.close()
}

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
def extra = []
def resRoots = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarDir, "${a.groupId}-${a.artifactId}")
    if (!dir.exists()) unzip(a.file, dir)
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) { // an AAR with no code still needs a jar to stand for it
        classes.withOutputStream { o -> new java.util.zip.ZipOutputStream(o).close() }
    }
    a.file = classes
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { j ->
        def x = new DefaultArtifact(a.groupId, a.artifactId + '-' + j.name - '.jar', a.version, a.scope, 'jar', null, jarHandler)
        x.file = j
        extra << x
    }
    def res = new File(dir, 'res')
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (res.exists() && res.list().length > 0) {
        def copy = new File(resDir, dir.name)
        if (!copy.exists()) {
            res.eachFileRecurse { f ->
                if (f.directory) return
                def rel = res.toPath().relativize(f.toPath()).toString()
                def out = new File(copy, rel)
                out.parentFile.mkdirs()
                if (f.name.endsWith('.xml')) {
                    def t = f.getText('UTF-8')
                    t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    t = t.replaceAll(/(?s)<(public|staging-public-group|staging-public-group-final|overlayable|macro)\b.*?(\/>|<\/\1>)/, '')
                    def newer = '(lStar|windowSplashScreen\\w*|windowOptOutEdgeToEdgeEnforcement|windowLightNavigationBar|dialogCornerRadius|fontVariationSettings|ttcIndex|fontProviderSystemFontFamily)'
                    t = t.replaceAll(/(?s)<item name="android:${newer}"[^>]*>.*?<\/item>/, '')
                    t = t.replaceAll(/<attr name="android:${newer}"\s*\/>/, '')
                    t = t.replaceAll(/\sandroid:${newer}="[^"]*"/, '')
                    out.setText(t, 'UTF-8')
                } else {
                    out.bytes = f.bytes
                }
            }
        }
        resRoots << copy
        if (manifest.exists()) {
            def m = manifest.text =~ /package="([^"]+)"/
            if (m.find()) packages << m.group(1)
        }
    }
}
project.resolvedArtifacts?.addAll(extra)
try { project.artifacts.addAll(extra) } catch (ignored) {}

def appRes = new File(base, 'src/main/res')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-J', rDir.path, '-F', apk.path, '-S', appRes.path]
resRoots.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.exists()) cmd += ['-A', assets.path]
if (packages) cmd += ['--extra-packages', packages.unique().join(':')]
def p = cmd.execute()
def err = new StringBuffer()
p.consumeProcessErrorStream(err)
p.inputStream.text
if (p.waitFor() != 0) throw new RuntimeException('aapt failed:\n' + err)

// the compiled source set: src/main/java less the excluded files
def excluded = (project.properties['excluded.sources'] ?: '').readLines()
        .collect { it.replaceAll(/\s#.*$/, '').trim() }.findAll { it }.toSet()
srcDir.deleteDir()
def java = new File(base, 'src/main/java')
java.eachFileRecurse { f ->
    if (f.directory) return
    def rel = java.toPath().relativize(f.toPath()).toString()
    if (excluded.contains(rel)) return
    def out = new File(srcDir, rel)
    out.parentFile.mkdirs()
    out.bytes = f.bytes
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(srcDir.path)
project.addCompileSourceRoot(rDir.path)

def cfg = new File(target, 'test-config/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${manifest.path}
android_merged_resources=${appRes.path}
android_merged_assets=${assets.path}
android_resource_apk=${apk.path}
android_custom_package=com.allato.tv
"""
