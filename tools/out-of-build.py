#!/usr/bin/env python3
# Keeps tools/out-of-build.txt: compiles, puts the first commit's files that fail back on the list, and repeats
# until the build is green. Run from the project's root:
#   python3 tools/out-of-build.py --only src/main/java/some/folder ...   # try those files in again
#   python3 tools/out-of-build.py --reset                                # try every file of the first commit
import re, subprocess, sys, os
ROOT=os.getcwd()
LOG='/tmp/fixpoint-'+os.path.basename(ROOT)+'.log'
lst = 'tools/out-of-build.txt'
header = '# Files of the first commit still out of the build (README: "What is still out"); one path a line.\n'
first = subprocess.run(['git','rev-list','--max-parents=0','HEAD'],capture_output=True,text=True).stdout.split()[-1]
allfiles = subprocess.run(['git','ls-tree','-r','--name-only',first,'src/main/java'],capture_output=True,text=True).stdout.split()
allfiles = [f for f in allfiles if f.endswith(('.kt','.java'))]
if '--reset' in sys.argv:
    out = set()
else:
    out = set(l.strip() for l in open(lst) if l.strip() and not l.startswith('#'))
if '--only' in sys.argv:  # keep list but re-include given prefixes
    pre = sys.argv[sys.argv.index('--only')+1:]
    out = set(f for f in out if not any(f.startswith(p) for p in pre))
def write():
    with open(lst,'w') as fh:
        fh.write(header)
        for f in sorted(out): fh.write(f+'\n')
pat_k = re.compile(r'^\[ERROR\] file://(\S+?\.(?:kt|java)):\d+:\d+ ')
pat_j = re.compile(r'^\[ERROR\] (\S+?\.(?:kt|java)):\[\d+,\d+\]')
it=0
while True:
    it+=1
    write()
    r = subprocess.run(['tools/mvn','-B','-o','compile','-Dmaven.compiler.showWarnings=false'],capture_output=True,text=True,env=dict(os.environ,MAVEN_OPTS='-Xmx4g'))
    log = r.stdout + r.stderr
    open(LOG,'w').write(log)
    bad=set()
    for line in log.splitlines():
        m = pat_k.match(line) or pat_j.match(line)
        if m:
            f = os.path.relpath(m.group(1), ROOT)
            f = re.sub(r'^target/android/src/src_main_java/','src/main/java/',f)
            f = re.sub(r'^target/android/src/stubs/','stubs/',f)
            bad.add(f)
    newbad = bad - out
    print(f'iter {it}: rc={r.returncode} errors-in={len(bad)} new={len(newbad)} out={len(out)}', flush=True)
    if r.returncode==0: break
    if not newbad:
        print('no new bad files but build failed; see '+LOG+''); 
        for l in log.splitlines():
            if 'ERROR' in l: print(l)
        break
    stubs=[f for f in newbad if not f.startswith('src/main/java/') or f not in allfiles]
    if stubs: print('errors in non-first-commit files:', stubs)
    out |= set(f for f in newbad if f in allfiles)
    if stubs and not (newbad - set(stubs)): break
write()
print('included', len(allfiles)-len(out), 'of', len(allfiles))
