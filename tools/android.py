#!/usr/bin/env python3
"""Build steps that Maven has no plugin for: the Android libraries and the app's resources.

  android.py unpack AARS CLASSES AAR_DIR
      Merges each AAR's classes.jar (and libs/*.jar) into CLASSES, and keeps its res/ and
      AndroidManifest.xml under AAR_DIR/<name>/ for aapt.
  android.py prepare ROOT TARGET AAR_DIR EXTRA_R_PACKAGES LIST
      Links every source file of ROOT/src/main/java, ROOT/stubs and ROOT/src/test/java that LIST
      (out-of-build.txt) doesn't list into TARGET/build-src, build-stubs and build-test (emptying TARGET/classes, unless LIST is /dev/null); rewrites a copy of the libraries' res/ into a form that Debian's aapt (v1)
      reads; merges their manifests into the app's (TARGET/AndroidManifest.xml); runs aapt over the
      app's res/ and theirs, which writes R.java for the app's package,
      for each library's package and for EXTRA_R_PACKAGES (colon-separated), and the resource
      APK; writes Robolectric's test_config.properties, which points at that APK and the manifest.
"""
import os, re, shutil, subprocess, sys
import xml.etree.ElementTree as ET, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'
ET.register_namespace('android', ANDROID)
ET.register_namespace('tools', TOOLS)


def unpack(aars, classes, aar_dir):
    os.makedirs(classes, exist_ok=True)
    for f in sorted(os.listdir(aars)):
        if not f.endswith('.aar'):
            continue
        name = f[:-4]
        out = os.path.join(aar_dir, name)
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aars, f)) as z:
            for e in z.namelist():
                if e.startswith('res/') or e in ('AndroidManifest.xml', 'R.txt'):
                    z.extract(e, out)
                elif e == 'classes.jar' or (e.startswith('libs/') and e.endswith('.jar')):
                    z.extract(e, out)
                    with zipfile.ZipFile(os.path.join(out, e)) as j:
                        j.extractall(classes, [n for n in j.namelist() if not n.startswith('META-INF/MANIFEST')])


def source_filter(root, target, out_of_build):
    listed = set()
    for line in open(out_of_build, encoding='utf-8'):
        line = line.split('#')[0].strip()
        if line:
            listed.add(line.split()[0])
    for src, out in (('src/main/java', 'build-src'), ('stubs', 'build-stubs'), ('src/test/java', 'build-test')):
        src = os.path.join(root, src)
        out = os.path.join(target, out)
        shutil.rmtree(out, ignore_errors=True)
        for d, _, files in os.walk(src):
            for f in files:
                p = os.path.join(d, f)
                if os.path.relpath(p, root) in listed or not f.endswith(('.kt', '.java')):
                    continue
                dest = os.path.join(out, os.path.relpath(p, src))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                try:
                    os.link(p, dest)
                except OSError:
                    shutil.copy(p, dest)


def version_too_new(folder):
    m = re.search(r'-v(\d+)(-|$)', folder)
    return m is not None and int(m.group(1)) >= 30


def rewrite_res(src, dest, macros):
    """Copies one res/ folder, rewritten into a form that Debian's aapt (v1) reads."""
    os.makedirs(dest, exist_ok=True)
    for folder in sorted(os.listdir(src)):
        if version_too_new(folder):
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            p = os.path.join(src, folder, f)
            q = os.path.join(dest, folder, f)
            if not f.endswith('.xml'):
                shutil.copy(p, q)
                continue
            s = open(p, encoding='utf-8').read()
            s = re.sub(r'<macro\b[^>]*>.*?</macro>', '', s, flags=re.S)
            s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
            s = re.sub(r'\s+android:lStar="[^"]*"', '', s)
            # A local float attr keeps the styleable's android_lStar index, which androidx.core reads.
            s = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', s)
            s = re.sub(r'<item name="android:lStar">[^<]*</item>', '', s)
            if folder.startswith('values'):
                s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', s)
                s = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', s)
                s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', s)
            else:
                s = s.replace('"@id/', '"@+id/')
            open(q, 'w', encoding='utf-8').write(s)


def merge_manifests(app_manifest, aar_manifests, out):
    """Adds the libraries' permissions and components to the app's manifest, as Android's
    manifest merger does: a component declared by several libraries is one element holding all
    their children (androidx.startup's provider with each library's initializer), less a child
    that the app's own element marks tools:node="remove"."""
    tree = ET.parse(app_manifest)
    manifest = tree.getroot()
    package = manifest.get('package')
    app = manifest.find('application')
    name = '{%s}name' % ANDROID
    node = '{%s}node' % TOOLS
    perms = {e.get(name) for e in manifest.findall('uses-permission')}
    parts = {(e.tag, e.get(name)): e for e in app}
    removed = {(p.get(name), c.tag, c.get(name)) for p in app for c in p if c.get(node) == 'remove'}
    for path in aar_manifests:
        text = open(path, encoding='utf-8').read().replace('${applicationId}', package)
        lib = ET.fromstring(text)
        for e in lib.findall('uses-permission'):
            if e.get(name) not in perms and e.get('{%s}node' % TOOLS) != 'remove':
                perms.add(e.get(name))
                manifest.insert(list(manifest).index(app), e)
        for e in lib.findall('application/*'):
            if e.get('{%s}node' % TOOLS) == 'remove':
                continue
            key = (e.tag, e.get(name))
            for c in [c for c in e if (e.get(name), c.tag, c.get(name)) in removed]:
                e.remove(c)
            if key in parts:
                have = {(c.tag, c.get(name)) for c in parts[key]}
                parts[key].extend(c for c in e if (c.tag, c.get(name)) not in have)
            else:
                parts[key] = e
                app.append(e)
    for p in app:
        for c in [c for c in p if c.get(node) == 'remove']:
            p.remove(c)
    for e in manifest.iter():
        for a in [a for a in e.attrib if a.startswith('{%s}' % TOOLS)]:
            del e.attrib[a]
    tree.write(out, encoding='utf-8', xml_declaration=True)


def prepare(root, target, aar_dir, extra, out_of_build):
    source_filter(root, target, out_of_build)
    if out_of_build != '/dev/null':
        # Stale classes (and test classes) would hide a file that left the build. A compile of
        # everything (tools/compile-all) keeps them: its javac needs the last build's Kotlin.
        for d in ('classes', 'test-classes'):
            shutil.rmtree(os.path.join(target, d), ignore_errors=True)
    macros = {}
    names = sorted(n for n in os.listdir(aar_dir) if os.path.isdir(os.path.join(aar_dir, n, 'res')))
    for n in names:
        for d, _, files in os.walk(os.path.join(aar_dir, n, 'res')):
            for f in files:
                if f.endswith('.xml') and os.path.basename(d).startswith('values'):
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(d, f), encoding='utf-8').read()):
                        macros[m.group(1)] = m.group(2).strip()
    res_out = os.path.join(target, 'aar-res')
    shutil.rmtree(res_out, ignore_errors=True)
    packages = []
    for n in names:
        rewrite_res(os.path.join(aar_dir, n, 'res'), os.path.join(res_out, n), macros)
        m = re.search(r'package="([^"]+)"', open(os.path.join(aar_dir, n, 'AndroidManifest.xml'), encoding='utf-8').read())
        if m and m.group(1) not in packages:
            packages.append(m.group(1))
    packages += [p for p in extra.split(':') if p and p not in packages]
    gen = os.path.join(target, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, 'resources.ap_')
    manifest = os.path.join(target, 'AndroidManifest.xml')
    merge_manifests(os.path.join(root, 'src/main/AndroidManifest.xml'),
                    [os.path.join(aar_dir, n, 'AndroidManifest.xml') for n in sorted(os.listdir(aar_dir))
                     if os.path.exists(os.path.join(aar_dir, n, 'AndroidManifest.xml'))], manifest)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-J', gen, '-M', manifest,
           '-I', FRAMEWORK, '-F', apk, '--extra-packages', ':'.join(packages), '-S', os.path.join(root, 'src/main/res')]
    for n in names:
        cmd += ['-S', os.path.join(res_out, n)]
    if os.path.isdir(os.path.join(root, 'src/main/assets')):
        cmd += ['-A', os.path.join(root, 'src/main/assets')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('aapt failed:\n' + r.stderr[-20000:])
    config = os.path.join(target, 'test-classes/com/android/tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n')
        if os.path.isdir(os.path.join(root, 'src/main/assets')):
            f.write(f"android_merged_assets={os.path.join(root, 'src/main/assets')}\n")


if __name__ == '__main__':
    {'unpack': unpack, 'prepare': prepare}[sys.argv[1]](*sys.argv[2:])
