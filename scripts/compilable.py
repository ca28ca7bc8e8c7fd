#!/usr/bin/env python3
"""Finds the main sources that compile together and writes the rest into the pom's compiler
<excludes> (between <!--EXCLUDES--> and the closing tag). Needs target/generated-sources/r (mvn
generate-sources) and the class path in target/cp.txt (mvn dependency:build-classpath
-Dmdep.outputFile=target/cp.txt). usage: scripts/compilable.py [--dry]"""
import os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
src = 'src/main/java/'
files = sorted(os.path.join(d, f)[len(src):] for d, _, fs in os.walk(src) for f in fs if f.endswith('.java'))
extra = [os.path.join(d, f) for top in ('stubs', 'target/generated-sources/r')
         for d, _, fs in os.walk(top) for f in fs if f.endswith('.java')]
cp = open('target/cp.txt').read().strip()
out = tempfile.mkdtemp()
keep = set(files)
while True:
    args = ['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-implicit:none', '-d', out,
            '-sourcepath', out, '-cp', cp] + extra + [src + f for f in sorted(keep)]
    r = subprocess.run(args, capture_output=True, text=True)
    bad = set()
    for line in r.stderr.splitlines():
        m = re.match(r'(\S+\.java):\d+: error:', line)
        if m:
            p = m.group(1)
            if p.startswith(src):
                bad.add(p[len(src):])
            else:
                sys.exit('error outside src/main: ' + line)
    if not bad:
        break
    keep -= bad
    print('excluded', len(bad), 'kept', len(keep), file=sys.stderr)
excl = sorted(set(files) - keep)
print('compiles: %d of %d' % (len(keep), len(files)))
if '--dry' not in sys.argv:
    pom = open('pom.xml').read()
    body = ''.join('              <exclude>%s</exclude>\n' % f for f in excl)
    pom = re.sub(r'(<!--EXCLUDES-->\n)(.*?)(\s*</excludes>)', lambda m: m.group(1) + body.rstrip('\n') + m.group(3), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
