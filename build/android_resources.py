#!/usr/bin/env python3
"""Android resources for the Maven build (generate-sources).

Unpacks each AAR that maven-dependency-plugin copied to target/aar: its classes.jar into
target/classes, its res/ into target/aar-res/<name>/ with the three forms that Debian's aapt
rejects rewritten. Then aapt packages src/main/res, stubs/res and the AARs' res into
target/resources.ap_ (which Robolectric reads) and writes R for the app, its library packages and
every AAR package; javac compiles those R classes into target/classes.
"""
import io
import os
import re
import subprocess
import sys
import zipfile

base, target = sys.argv[1], sys.argv[2]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# The packages that import an R of their own.
OWN_PACKAGES = ['com.norvalia', 'com.solritra.ipmoneytransfer', 'com.solritra.dmrcmnmoneytransfer',
                'com.solritra.nppmoneytransfer', 'com.solritra.payscriptmoneytransfer',
                'com.solritra.psfinosuvidhaa',
                # a stand-in library's R (stubs/res)
                'com.awesomedialog.blennersilva.awesomedialoglibrary']

aar_dir = os.path.join(target, 'aar')
res_root = os.path.join(target, 'aar-res')
classes = os.path.join(target, 'classes')
gen = os.path.join(target, 'generated-sources', 'r')
os.makedirs(classes, exist_ok=True)
os.makedirs(gen, exist_ok=True)


def rewrite(path, data):
    text = data.decode('utf-8')
    if '/values' in path:
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
        text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    if '/layout' in path:
        text = text.replace('"@id/', '"@+id/')
    return text.encode('utf-8')


packages, res_dirs = [], []
for name in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
    if not name.endswith('.aar'):
        continue
    with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
        names = aar.namelist()
        manifest = aar.read('AndroidManifest.xml').decode('utf-8')
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if package not in packages:
            packages.append(package)
        if 'classes.jar' in names:
            with zipfile.ZipFile(io.BytesIO(aar.read('classes.jar'))) as jar:
                for entry in jar.namelist():
                    if not entry.endswith('/') and not entry.startswith('META-INF/'):
                        out = os.path.join(classes, entry)
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        with open(out, 'wb') as f:
                            f.write(jar.read(entry))
        res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
        if res:
            root = os.path.join(res_root, name[:-4])
            for entry in res:
                data = aar.read(entry)
                if entry.endswith('.xml'):
                    data = rewrite(entry, data)
                out = os.path.join(root, entry)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'wb') as f:
                    f.write(data)
            res_dirs.append(os.path.join(root, 'res'))

command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(base, 'src', 'main', 'res')]
if os.path.isdir(os.path.join(base, 'stubs', 'res')):
    command += ['-S', os.path.join(base, 'stubs', 'res')]
for res in res_dirs:
    command += ['-S', res]
command += ['-I', FRAMEWORK, '-J', gen, '--extra-packages', ':'.join(packages + OWN_PACKAGES),
            '-F', os.path.join(target, 'resources.ap_')]
subprocess.run(command, check=True)

sources = []
for root, _, files in os.walk(gen):
    sources += [os.path.join(root, f) for f in files if f.endswith('.java')]
subprocess.run(['javac', '--release', '17', '-nowarn', '-d', classes] + sources, check=True)
