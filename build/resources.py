#!/usr/bin/env python3
"""Resource step of the build (run by Maven in generate-sources).

1. Unpacks every AAR that Maven copied to target/aar: its classes.jar (and libs/*.jar) into
   target/classes, its res/ compiled by aapt2.
2. Pins every resource that src/main/res defines and that the id table
   (src/main/idtable/.../R$*.java) names to the table's number, through a generated public.xml.
3. Links the app's resources with the libraries' against Debian's framework-res.apk, writing
   target/resources.ap_ (with src/main/assets) and R.java for the app and each library package.

Usage: python3 build/resources.py <target dir>
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, "src/main/res")
TABLE = os.path.join(ROOT, "src/main/idtable/com/calrivo/photosmeasure")
ANDROID = "{http://schemas.android.com/apk/res/android}"
VALUE_TYPES = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
               "attr": "attr", "bool": "bool", "integer": "integer", "string-array": "array",
               "integer-array": "array", "array": "array", "plurals": "plurals",
               "declare-styleable": "styleable", "drawable": "drawable"}


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))


def unpack_aars(target):
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    libs = []
    for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
        out = aar[:-4]
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for n in z.namelist():
                            if n.endswith(".class") or n.endswith(".kotlin_module"):
                                z.extract(n, classes)
        package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read()).group(1)
        res = os.path.join(out, "res")
        flat = out + ".flat.zip"
        if os.path.isdir(res) and os.listdir(res):
            if not os.path.exists(flat):
                run("aapt2", "compile", "--dir", res, "-o", flat)
            libs.append((package, flat))
        else:
            libs.append((package, None))
    return libs


def table():
    """(type, name) -> id from the R$*.java table."""
    ids = {}
    for f in glob.glob(os.path.join(TABLE, "R$*.java")):
        kind = os.path.basename(f)[2:-5]
        if kind == "styleable":
            continue
        for name, value in re.findall(r"public static final int (\w+) = (-?\d+);", open(f).read()):
            ids[(kind, name)] = int(value)
    return ids


def defined():
    """(type, name) of every resource that src/main/res defines; ids declared with @+id too."""
    found = set()
    for d in os.listdir(RES):
        kind = d.split("-")[0]
        for f in os.listdir(os.path.join(RES, d)):
            path = os.path.join(RES, d, f)
            if kind == "values":
                for el in ET.parse(path).getroot():
                    name = el.get("name")
                    t = el.get("type") if el.tag == "item" else VALUE_TYPES.get(el.tag)
                    if name and t:
                        found.add((t, name.replace(".", "_")))
                    if el.tag == "declare-styleable":
                        for a in el.iter("attr"):
                            found.add(("attr", a.get("name")))
            else:
                found.add((kind, f.split(".")[0]))
            if f.endswith(".xml"):
                for name in re.findall(r'@\+id/(\w+)', open(path, encoding="utf-8").read()):
                    found.add(("id", name))
    return found


def pin(target):
    ids, have = table(), defined()
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for (kind, name), value in sorted(ids.items(), key=lambda e: e[1]):
        if (kind, name) not in have:
            continue
        real = name
        if kind == "style":
            real = next((s for s in style_names() if s.replace(".", "_") == name), name)
        if kind == "id":
            lines.append(f'    <item type="id" name="{real}"/>')
        lines.append(f'    <public type="{kind}" name="{real}" id="0x{value & 0xffffffff:08x}"/>')
    lines.append("</resources>")
    folder = os.path.join(target, "res-pin", "values")
    os.makedirs(folder, exist_ok=True)
    path = os.path.join(folder, "public.xml")
    with open(path, "w") as f:
        f.write("\n".join(lines) + "\n")
    return path


_styles = None


def style_names():
    global _styles
    if _styles is None:
        _styles = set()
        for f in glob.glob(os.path.join(RES, "values*", "*.xml")):
            _styles.update(el.get("name") for el in ET.parse(f).getroot() if el.tag == "style")
    return _styles


def main():
    target = os.path.abspath(sys.argv[1])
    libs = unpack_aars(target)
    work = os.path.join(target, "res-work")
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(work)
    app_flat = os.path.join(work, "app.flat.zip")
    run("aapt2", "compile", "--dir", RES, "-o", app_flat)
    run("aapt2", "compile", pin(target), "-o", work)
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = [p for p, _ in libs] + ["androidx.databinding.library"]
    cmd = ["aapt2", "link", "-I", FRAMEWORK, "--manifest", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
           "--auto-add-overlay", "--no-version-vectors", "--extra-packages", ":".join(sorted(set(packages))),
           "--java", gen, "-o", os.path.join(target, "resources.ap_"), app_flat,
           os.path.join(work, "values_public.arsc.flat")]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for _, flat in libs:
        if flat:
            cmd += ["-R", flat]
    run(*cmd)


if __name__ == "__main__":
    main()
