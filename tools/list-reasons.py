#!/usr/bin/env python3
"""Rewrites out-of-build.txt with a reason on each line, read from a tools/compile-all log: the
first names that the file can't resolve, else its first error. A line that already has a reason
keeps it.   tools/list-reasons.py LOG"""
import re, sys
loc = re.compile(r'(?:file://)?/\S*?/src/main/java/([^\s:\[]+\.(?:kt|java))[:\[ ]+(\d+)[,:](\d+)\]?:? ?(.*)')
unres = re.compile(r"[Uu]nresolved reference:? '?([\w$]+)'?|symbol:\s+\w+ ([\w$]+)|package ([\w.]+) does not exist")
first, names, last = {}, {}, None
for line in open(sys.argv[1], encoding='utf-8', errors='replace'):
    m = loc.search(line)
    if m:
        last = 'src/main/java/' + m.group(1)
        first.setdefault(last, m.group(4).strip()[:100])
    m = unres.search(line)
    if m and last:
        n = names.setdefault(last, [])
        v = next(g for g in m.groups() if g)
        if v not in n:
            n.append(v)
out = []
for line in open('out-of-build.txt', encoding='utf-8'):
    p = line.split()
    if not p or line.startswith('#') or len(p) > 1:
        out.append(line.rstrip('\n'))
        continue
    f = p[0]
    if f in names:
        why = 'missing ' + ', '.join(names[f][:4]) + (' ...' if len(names[f]) > 4 else '')
    elif f in first:
        why = first[f]
    else:
        why = 'uses files still out of the build'
    out.append(f + '  ' + why)
open('out-of-build.txt', 'w', encoding='utf-8').write('\n'.join(out) + '\n')
