// Maven's initialize step: puts each AAR's classes.jar on the class path (one version per
// group:artifact, the highest) and compiles the manifest and the app's and libraries' resources
// with aapt into target/renvano.ap_ (library R classes go to target/generated-sources/r).
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion
import java.util.zip.ZipFile

def target = new File(project.build.directory)
def on = new DefaultArtifactHandler('jar'); on.addedToClasspath = true
def off = new DefaultArtifactHandler('aar'); off.addedToClasspath = false
def best = [:], res = [], pkgs = []
def scopes = ['compile', 'provided', 'runtime', 'test']
project.artifacts.each { a ->
  def b = best["$a.groupId:$a.artifactId"]
  if (!b || new ComparableVersion(a.version) > new ComparableVersion(b.version)) best["$a.groupId:$a.artifactId"] = a
}
project.artifacts.each { a -> // the kept artifact takes the widest scope of its group:artifact
  def b = best["$a.groupId:$a.artifactId"]
  if (scopes.indexOf(a.scope) < scopes.indexOf(b.scope)) b.scope = a.scope
}
project.artifacts.each { a ->
  if (best["$a.groupId:$a.artifactId"] != a) { a.artifactHandler = off; return }
  def aar = new File(a.file.parentFile, "$a.artifactId-${a.version}.aar")
  if (!aar.exists()) return
  def d = new File(target, "aar/$a.groupId-$a.artifactId-$a.version")
  if (!d.exists()) {
    new ZipFile(aar).withCloseable { z -> z.entries().findAll { !it.directory }.each { e ->
      def f = new File(d, e.name); f.parentFile.mkdirs(); f.bytes = z.getInputStream(e).bytes } }
    d.mkdirs()
    // aapt 1 knows neither the <id> tag nor android:lStar (API 31)
    if (new File(d, 'res').exists()) new File(d, 'res').eachFileRecurse { f ->
      if (!f.name.endsWith('.xml')) return
      def t = f.getText('UTF-8'), u = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        .replaceAll(/\s*android:lStar="[^"]*"/, '').replaceAll(/<(attr|item) name="android:lStar"[^>]*(\/>|>[^<]*<\/item>)/, '')
      if (u != t) f.setText(u, 'UTF-8')
    }
  }
  if (a.type == 'aar') {
    def c = new File(d, 'classes.jar')
    if (c.exists()) { a.file = c; a.artifactHandler = on } else a.artifactHandler = off
  }
  if (new File(d, 'res').exists()) res << new File(d, 'res').path
  if (new File(d, 'R.txt').length() > 0) pkgs << (new File(d, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
}
def gen = new File(target, 'generated-sources/r'); gen.deleteDir(); gen.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', 'src/main/AndroidManifest.xml',
  '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', 'src/main/res'] + res.collectMany { ['-S', it] } +
  ['-F', "$target/renvano.ap_", '-J', gen.path, '--extra-packages', pkgs.unique().join(':')]
def p = cmd.execute(null, project.basedir), out = new StringBuilder()
p.consumeProcessOutput(out, out)
if (p.waitFor() != 0) throw new IllegalStateException("aapt failed:\n$out")
new File(gen, 'com/renvano/parent/R.java').delete()
project.addCompileSourceRoot(gen.path)
