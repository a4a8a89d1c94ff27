#!/usr/bin/env python3
"""Keeps out-of-build.txt: the files of src/main/java, stubs/ and src/test/java that don't compile
yet, each with a reason.

  tools/out_of_build.py settle     takes off the list every file that now compiles: runs
                                   tools/compile-all, drops the listed files that it found no error
                                   in, then builds with the list (tests too) and puts back whatever
                                   fails,
                                   until the build passes; writes each line's reason
  tools/out_of_build.py close      only the second half of settle: builds with the list and
                                   puts back whatever fails (quick; takes nothing off)
  tools/out_of_build.py try FILE...
                                   takes FILEs off the list, then closes: for a set of Java and
                                   Kotlin files that use each other, which compile-all's javac
                                   (against the last build's classes) can't clear
  tools/out_of_build.py reasons LOG
                                   writes the reasons on lines that have none, from a
                                   tools/compile-all log

A reason is the first names that the file can't resolve, else its first error. Set BUILD_DIR to
build elsewhere than target/, and LIST to settle a list of your own (begun as a copy of
out-of-build.txt) that the build then takes with -Dout.of.build=LIST. MVN names the mvn to run.
"""
import os, re, shutil, subprocess, sys

LIST = os.path.abspath(os.environ.get('LIST', 'out-of-build.txt'))
loc = re.compile(r'(?:file://)?/\S*?/(src/main/java|build-src|stubs|build-stubs|src/test/java|build-test)/([^\s:\[]+\.(?:kt|java))[:\[ ]+(\d+)[,:](\d+)\]?:? ?(.*)')
ROOTS = {'src/main/java': 'src/main/java/', 'build-src': 'src/main/java/', 'stubs': 'stubs/', 'build-stubs': 'stubs/',
         'src/test/java': 'src/test/java/', 'build-test': 'src/test/java/'}
unres = re.compile(r"[Uu]nresolved reference:? '?([\w$]+)'?|symbol:\s+\w+ ([\w$]+)|package ([\w.]+) does not exist")


def read_list():
    head, rows = [], {}
    for line in open(LIST, encoding='utf-8'):
        if line.startswith('#') or not line.strip():
            head.append(line.rstrip('\n'))
        else:
            p = line.rstrip('\n').split(None, 1)
            rows[p[0]] = p[1] if len(p) > 1 else ''
    return head, rows


def write_list(head, rows):
    with open(LIST, 'w', encoding='utf-8') as f:
        for line in head:
            f.write(line + '\n')
        for path in sorted(rows):
            f.write((path + '  ' + rows[path]).rstrip() + '\n')


def errors(log):
    """Maps each file with errors in LOG to its reason."""
    first, names, last = {}, {}, None
    for line in open(log, encoding='utf-8', errors='replace'):
        m = loc.search(line)
        if m and ('WARNING' in line or line.startswith('w: ')):
            last = None
        elif m:
            last = ROOTS[m.group(1)] + m.group(2)
            first.setdefault(last, m.group(5).strip()[:100])
        m = unres.search(line)
        if m and last:
            n = names.setdefault(last, [])
            v = next(g for g in m.groups() if g)
            if v not in n:
                n.append(v)
    out = {}
    for f in first:
        if f in names:
            out[f] = 'missing ' + ', '.join(names[f][:4]) + (' ...' if len(names[f]) > 4 else '')
        else:
            out[f] = first[f]
    return out


def reasons(log):
    head, rows = read_list()
    errs = errors(log)
    for f in rows:
        if not rows[f]:
            rows[f] = errs.get(f, 'uses files still out of the build')
    write_list(head, rows)


def settle(everything=True):
    if not os.path.exists(LIST):
        shutil.copy('out-of-build.txt', LIST)
    build = os.environ.get('BUILD_DIR', 'target')
    if everything:
        head, rows = take_off_what_compiles(build)
    else:
        head, rows = read_list()
    put_back_what_fails(build, head, rows)


def take_off_what_compiles(build):
    log = os.path.join(build, 'compile-all.log')
    subprocess.run(['tools/compile-all', log], check=True)
    text = open(log, encoding='utf-8', errors='replace').read()
    if 'aapt failed' in text or text.count('kotlin-maven-plugin:') < 1 or text.count('maven-compiler-plugin:') < 1:
        sys.exit(f'settle: the compile of everything stopped before compiling; see {log}')
    head, rows = read_list()
    errs = errors(log)
    rows = {f: errs.get(f, rows[f]) for f in rows if f in errs}
    for f, why in errs.items():
        if os.path.exists(f) and f not in rows:
            rows[f] = why
    return head, rows


def put_back_what_fails(build, head, rows):
    rows = {f: why for f, why in rows.items() if os.path.exists(f)}
    while True:
        write_list(head, rows)
        os.makedirs(build, exist_ok=True)
        step = os.path.join(build, 'settle.log')
        with open(step, 'w') as out:
            r = subprocess.run([os.environ.get('MVN', 'mvn'), '-B', '-pl', ':solvirel-app', f'-Dbuild.dir={os.path.abspath(build)}',
                                f'-Dout.of.build={LIST}', 'test-compile'],
                               stdout=out, stderr=subprocess.STDOUT)
        if r.returncode == 0:
            break
        new = {f: why for f, why in errors(step).items() if f not in rows}
        if not new:
            sys.exit(f'settle: the build fails with no file to take out; see {step}')
        rows.update(new)
    print(f'settle: {len(rows)} files on the list')


if __name__ == '__main__':
    if sys.argv[1] in ('settle', 'close'):
        settle(sys.argv[1] == 'settle')
    elif sys.argv[1] == 'try':
        head, rows = read_list()
        put_back_what_fails(os.environ.get('BUILD_DIR', 'target'), head,
                            {f: why for f, why in rows.items() if f not in sys.argv[2:]})
    else:
        reasons(sys.argv[2])
