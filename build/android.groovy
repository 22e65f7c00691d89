// Android steps of the build (run by gmavenplus at generate-sources):
// 1. each resolved AAR is unpacked once under target/aar/<group>.<artifact>/, its classes.jar takes the artifact's
//    place on the class paths, its res/ goes to aapt (aapt2-era forms rewritten for aapt v1, android:lStar of API 31 dropped);
// 2. aapt makes target/resources.ap_ (with src/main/assets) (and resources-store.ap_ with the store's manifest and src/main/store/assets) and the R classes (the app's packages and the libraries' that need one);
// 3. com.IxleVan.basemodules.R2 is made from R; stubs/ and the generated R join the compile source roots.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
handler.extension = 'aar'
handler.language = 'java'

def resDirs = []
def libPackages = [] as Set
def referenced = [] as Set
def rRef = ~/([A-Za-z0-9_\/]+)\/R\$/

def rewrite = { String path, String text ->
  if (path ==~ /res\/values[^\/]*\/.*\.xml/) {
    text = text.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    text = text.replaceAll(/(<attr\s+name="android:[^"]+")\s+format="[^"]*"/, '$1')
    text = text.replaceAll(/<attr\s+format="[^"]*"(\s+name="android:[^"]+")/, '<attr$1')
    text = text.replaceAll(/<attr\s+name="android:lStar"\s*\/>/, '')
  } else if (path ==~ /res\/layout[^\/]*\/.*\.xml/) {
    text = text.replace('"@id/', '"@+id/')
  }
  text
}

project.artifacts.findAll { it.type == 'aar' }.sort { it.artifactId }.each { a ->
  File dir = new File(aarRoot, "${a.groupId}.${a.artifactId}")
  File done = new File(dir, '.unpacked')
  if (!done.exists() || done.text != a.file.path) {
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(a.file).withCloseable { zip ->
      zip.entries().each { e ->
        if (e.directory) return
        File out = new File(dir, e.name)
        out.parentFile.mkdirs()
        byte[] bytes = zip.getInputStream(e).bytes
        if (e.name.startsWith('res/') && e.name.endsWith('.xml')) {
          out.setText(rewrite(e.name, new String(bytes, 'UTF-8')), 'UTF-8')
        } else {
          out.bytes = bytes
        }
      }
    }
    done.text = a.file.path
  }
  File classes = new File(dir, 'classes.jar')
  if (classes.exists()) {
    a.file = classes
    a.artifactHandler = handler
    new ZipFile(classes).withCloseable { zip ->
      zip.entries().findAll { it.name.endsWith('.class') }.each { e ->
        (new String(zip.getInputStream(e).bytes, 'ISO-8859-1') =~ rRef).each { m -> referenced << m[1].replace('/', '.') }
      }
    }
  }
  File manifest = new File(dir, 'AndroidManifest.xml')
  if (manifest.exists()) {
    def pkg = (manifest.text =~ /package="([^"]+)"/)
    if (pkg.find()) libPackages << pkg.group(1)
  }
  File res = new File(dir, 'res')
  if (res.isDirectory() && res.list().length > 0) {
    resDirs << res
  }
}
// material overrides appcompat's values: the more specific libraries come first
resDirs.sort { it.path.contains('com.google.android.material') ? 0 : 1 }

File rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
// app.on and picker: packages whose files import their own R (GetDashboardIcons, group.list)
def packages = (libPackages.findAll { referenced.contains(it) } as List).sort() + ['com.IxleVan.basemodules', 'com.ixlevan', 'app.on', 'picker']
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', new File(project.basedir, 'src/main/AndroidManifest.xml').path,
           '-I', project.properties['framework.res'],
           '-S', new File(project.basedir, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
// the dealer app's assets (the bundled ixleVan_v1.sqlite DbHelper copies on first run)
File assets = new File(project.basedir, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
cmd += ['-J', rDir.path, '--extra-packages', packages.join(':'), '-F', new File(target, 'resources.ap_').path]
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def output = proc.inputStream.text
if (proc.waitFor() != 0) {
  throw new RuntimeException("aapt failed:\n" + output)
}

// the app store program's own resources.ap_: the same resources (same ids) packed with its manifest, for its tests
cmd = ['aapt', 'package', '-f', '--auto-add-overlay',
       '-M', new File(project.basedir, 'src/main/store/AndroidManifest.xml').path,
       '-I', project.properties['framework.res'],
       '-S', new File(project.basedir, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
// the app store's own assets (ZdsInstall.apk, which the invite serves to a friend's browser)
cmd += ['-A', new File(project.basedir, 'src/main/store/assets').path]
cmd += ['-F', new File(target, 'resources-store.ap_').path]
proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
output = proc.inputStream.text
if (proc.waitFor() != 0) {
  throw new RuntimeException("aapt (store manifest) failed:\n" + output)
}

// android:lStar (API 31) is not in the framework-res that aapt knows, so its styleable entries were dropped above; the
// libraries' code still names ColorStateListItem_android_lStar, which takes the index of their own lStar attribute
rDir.eachFileRecurse { f ->
  if (f.name == 'R.java') {
    f.text = f.text.replaceAll(/(public static final int ColorStateListItem_lStar\s*=\s*(\d+);)/, '$1\n    public static final int ColorStateListItem_android_lStar = $2;')
  }
}

File r = new File(rDir, 'com/IxleVan/basemodules/R.java')
new File(rDir, 'com/IxleVan/basemodules/R2.java').text = r.text.replaceFirst(/public final class R \{/, 'public final class R2 {')

project.addCompileSourceRoot(rDir.path)
project.addCompileSourceRoot(new File(project.basedir, 'stubs').path)
log.info("aapt: ${resDirs.size()} library res folders, R for ${packages.size()} packages")
