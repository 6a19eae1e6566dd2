#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml (and ids.xml) so that every resource the app ships keeps
the id a committed R.java gives it. Run it after adding or renaming a resource."""
import glob, os, re

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(base, "src/main/res")
committed = {}
for f in glob.glob(os.path.join(base, "src/main/java/**/R.java"), recursive=True):
    kind = None
    for line in open(f, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static final int (\w+) = (0x[0-9a-fA-F]+|\d+);", line)
        if m and kind != "styleable":
            committed[(kind, m.group(1))] = int(m.group(2), 0)

shipped, ids = set(), set()
for path in glob.glob(os.path.join(res, "*/*")):
    folder = os.path.basename(os.path.dirname(path)).split("-")[0]
    name = os.path.basename(path).split(".")[0]
    text = open(path, encoding="utf-8", errors="ignore").read() if path.endswith(".xml") else ""
    ids.update(re.findall(r'"@\+id/(\w+)"', text))
    if folder != "values":
        shipped.add((folder, name))
        continue
    if os.path.basename(path) in ("public.xml", "ids.xml"):
        continue
    for tag, name in re.findall(r'<(string|color|dimen|style|array|string-array|integer-array|attr|bool|integer|plurals)\s+name="([^"]+)"', text):
        kind = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
        shipped.add((kind, name.replace(".", "_")))
    for kind, name in re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', text):
        shipped.add((kind, name))
shipped.update(("id", i) for i in ids)

pinned = sorted((k, n, committed[(k, n)]) for k, n in shipped if (k, n) in committed)
with open(os.path.join(res, "values/public.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/pin_resources.py: the ids that the committed R.java files give. -->\n<resources>\n')
    for kind, name, value in pinned:
        out.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (kind, name, value))
    out.write("</resources>\n")
with open(os.path.join(res, "values/ids.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/pin_resources.py: ids pinned in public.xml are declared here. -->\n<resources>\n')
    for kind, name, value in pinned:
        if kind == "id":
            out.write('    <item type="id" name="%s" />\n' % name)
    out.write("</resources>\n")
print("pinned %d resources" % len(pinned))
