#!/usr/bin/env python3
"""Dev tool, not run by the build: rewrites the <dependency> lines between the
'android-deps:' comment and '<!-- /android-deps -->' in pom.xml with the runtime closure of the
roots listed after 'android-deps:', resolved the way Gradle does (highest version wins, POM
<dependencyManagement> of a dependency acts as a constraint like Gradle module metadata, artifact
type from each POM's <packaging>, since Google's material/dagger POMs omit <type>aar</type>).
Reads POMs from ~/.m2 or Maven Central. Usage: python3 tools/resolve.py [pom.xml]"""
import sys, os, re, urllib.request, xml.etree.ElementTree as ET
REPO = "https://repo.maven.apache.org/maven2"
M2 = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"
_cache = {}

def pom(g, a, v):
    key = (g, a, v)
    if key in _cache: return _cache[key]
    rel = f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
    local = os.path.join(M2, rel)
    if os.path.exists(local):
        data = open(local, 'rb').read()
    else:
        data = urllib.request.urlopen(f"{REPO}/{rel}").read()
    root = ET.fromstring(re.sub(rb'xmlns="[^"]+"', b'', data, count=1))
    props = {}
    parent = root.find('parent')
    if parent is not None:
        pp = pom(parent.findtext('groupId'), parent.findtext('artifactId'), parent.findtext('version'))
        props.update(pp['props'])
    for p in root.findall('properties/*'):
        props[p.tag] = (p.text or '').strip()
    props['project.version'] = props['version'] = v
    props['project.groupId'] = g
    def sub(s):
        for _ in range(5):
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s or '')
        return s.strip()
    mgmt = dict(pp['mgmt']) if parent is not None else {}
    own = []  # this POM's own dependencyManagement = Gradle constraints (AndroidX aligns siblings so)
    for d in root.findall('dependencyManagement/dependencies/dependency'):
        k = (sub(d.findtext('groupId')), sub(d.findtext('artifactId')))
        mgmt[k] = sub(d.findtext('version'))
        if sub(d.findtext('scope')) != 'import':
            own.append((k[0], k[1], mgmt[k].strip('[]').split(',')[0]))
    deps = []
    for d in root.findall('dependencies/dependency'):
        scope = sub(d.findtext('scope')) or 'compile'
        if scope not in ('compile', 'runtime') or sub(d.findtext('optional')) == 'true':
            continue
        dg, da = sub(d.findtext('groupId')), sub(d.findtext('artifactId'))
        dv = sub(d.findtext('version')) or mgmt.get((dg, da), '')
        deps.append((dg, da, dv.strip('[]').split(',')[0]))
    res = {'props': props, 'mgmt': mgmt, 'deps': deps, 'constraints': own, 'packaging': sub(root.findtext('packaging')) or 'jar'}
    _cache[key] = res
    return res

def vkey(v):
    return [(0, int(x), '') if x.isdigit() else (-1, 0, x) for x in re.split(r'[.-]', v)]

def resolve(roots):
    chosen = {}
    while True:
        seen, queue, changed = set(), list(roots), False
        for g, a, v in roots:
            if (g, a) not in chosen or vkey(v) > vkey(chosen[(g, a)]):
                chosen[(g, a)] = v
        while queue:
            g, a, _ = queue.pop()
            if (g, a) in seen: continue
            seen.add((g, a))
            for dg, da, dv in pom(g, a, chosen[(g, a)])['deps']:
                if (dg, da) not in chosen or vkey(dv) > vkey(chosen[(dg, da)]):
                    chosen[(dg, da)] = dv; changed = True
                queue.append((dg, da, dv))
            for cg, ca, cv in pom(g, a, chosen[(g, a)])['constraints']:
                if (cg, ca) in chosen and vkey(cv) > vkey(chosen[(cg, ca)]):
                    chosen[(cg, ca)] = cv; changed = True
        if not changed:
            return {k: v for k, v in chosen.items() if k in seen}
        # versions changed: walk again so deps of newly chosen versions are seen

pom_path = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), '..', 'pom.xml')
text = open(pom_path).read()
m = re.search(r'android-deps:((?:\s+[\w.-]+:[\w.-]+:[\w.-]+)+)(.*?-->\n)(.*?)(\s*<!-- /android-deps -->)', text, re.S)
roots = [tuple(x.split(':')) for x in m.group(1).split()]
lines = []
for (g, a), v in sorted(resolve(roots).items()):
    t = pom(g, a, v)['packaging']
    t = '' if t in ('jar', 'bundle') else f'<type>{t}</type>'
    lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}'
                 '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
text = text[:m.start(3)] + '\n'.join(lines) + text[m.end(3):]
open(pom_path, 'w').write(text)
print(f'{len(lines)} dependencies written to {pom_path}')
