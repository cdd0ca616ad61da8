#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml from what res/ defines.

Every resource that res/ defines and whose name stands in the first commit's R classes
(com/iflytek/elpmobile/app/talkcarefree/R$*.java) is pinned to the value given there, so that
the numeric ids in the code keep their values. Ids made with @+id/ in layouts are listed in
ids.xml, since aapt refuses a pinned id that values/ does not define.
Run it after adding resources: python3 .ci/pin-ids.py
"""
import glob, os, re

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(top)
given = {}
for f in glob.glob('src/main/java/com/iflytek/elpmobile/app/talkcarefree/R$*.java'):
    kind = f.split('R$')[1][:-5]
    for name, value in re.findall(r'public static final int (\w+) = (-?\d+);', open(f, encoding='utf-8').read()):
        given[(kind, name)] = int(value)

res = 'src/main/res'
defined, ids = set(), set()
for f in glob.glob(res + '/*/*'):
    folder, base = f.split('/')[-2], os.path.basename(f)
    kind = folder.split('-')[0]
    if kind != 'values':
        defined.add((kind, base.split('.')[0]))
    text = open(f, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
    ids.update(re.findall(r'@\+id/(\w+)', text))
    if kind == 'values' and base not in ('public.xml', 'ids.xml'):
        for tag, name in re.findall(r'<(\w[\w-]*)\s[^>]*?name="([\w.]+)"', text):
            if tag == 'item':
                m = re.search(r'<item\s[^>]*?type="(\w+)"[^>]*?name="%s"|<item\s[^>]*?name="%s"[^>]*?type="(\w+)"' % (name, name), text)
                tag = (m.group(1) or m.group(2)) if m else None
            elif tag == 'declare-styleable':
                continue
            tag = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
            if tag and tag != 'id':
                defined.add((tag, name.replace('.', '_')))
            elif tag == 'id':
                ids.add(name)
        for name in re.findall(r'<attr\s[^>]*?name="(\w+)"[^>]*?format=', text):
            defined.add(('attr', name))
ids = sorted(ids)
for i in ids:
    defined.add(('id', i))

with open(res + '/values/ids.xml', 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in ids:
        out.write('    <item type="id" name="%s"/>\n' % i)
    out.write('</resources>\n')
with open(res + '/values/public.xml', 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(defined):
        if (kind, name) in given:
            out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, given[(kind, name)] & 0xffffffff))
    out.write('</resources>\n')
