#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run by the poms through antrun.

  android.py unpack LIBS_TARGET
      Unpacks each AAR of LIBS_TARGET/aars into LIBS_TARGET/aar/NAME and puts the classes of its
      classes.jar and libs/*.jar into LIBS_TARGET/classes.
  android.py resources APP_BASEDIR LIBS_TARGET APP_TARGET ANDROID_ALL_JAR
      Compiles the app's resources (src/main/res) with the libraries' ones through Debian's aapt
      into APP_TARGET/android/resources.ap_, writes R for the app's R packages and for each library,
      and the Robolectric test config that points at the manifest and the resources.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Every package that the code imports R from names the app's one set of resources.
APP_R_PACKAGES = ["air.HomeWAV", "air.TallaFen", "app", "app.funds", "app.voice", "com.tallafen.voicemessages",
                  "refund", "refundres", "resources", "V7", "app.ui.binding"]
SKIPPED = ("META-INF/MANIFEST.MF", "module-info.class")


def unpack(libs_target):
    classes = os.path.join(libs_target, "classes")
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(libs_target, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(libs_target, "aar", name)
        if os.path.isdir(dest):
            continue
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith("/") or entry in SKIPPED or entry.startswith("META-INF/versions/"):
                        continue
                    z.extract(entry, classes)


def qualifier_version(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def fix_values(text, macros):
    text = re.sub(r"<id name=(\"[^\"]+\")\s*/>", r'<item type="id" name=\1/>', text)
    text = re.sub(r"<id name=(\"[^\"]+\")\s*>\s*</id>", r'<item type="id" name=\1/>', text)
    text = re.sub(r"<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
    text = re.sub(r"<dimen name=(\"[^\"]+\")>([^<]*%)</dimen>", r'<item type="dimen" format="fraction" name=\1>\2</item>', text)
    text = re.sub(r"<dimen name=(\"[^\"]+\")>([0-9.]+)</dimen>", r'<item type="dimen" format="float" name=\1>\2</item>', text)

    def styleable(m):
        seen, out = set(), []
        for line in re.split(r"(?<=>)", m.group(0)):
            a = re.search(r"<attr [^>]*name=\"(android:[^\"]+)\"", line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
                line = re.sub(r"\s+format=\"[^\"]*\"", "", line)
            out.append(line)
        return "".join(out)
    text = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)
    return expand_macros(text, macros)


def expand_macros(text, macros):
    return re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)


def library_resources(libs_target, out):
    """Copies the AARs' res folders, mended where aapt v1 can't read them; returns (dirs, packages)."""
    macros, res_dirs, packages = {}, [], []
    aars = sorted(glob.glob(os.path.join(libs_target, "aar", "*")))
    for aar in aars:
        for f in glob.glob(os.path.join(aar, "res", "values*", "*.xml")):
            for name, value in re.findall(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", open(f, encoding="utf-8").read()):
                macros[name] = value.strip()
    ids = set()
    for aar in aars:
        manifest = os.path.join(aar, "AndroidManifest.xml")
        package = re.search(r"package=\"([^\"]+)\"", open(manifest, encoding="utf-8").read()) if os.path.exists(manifest) else None
        if package and os.path.exists(os.path.join(aar, "R.txt")):
            packages.append((package.group(1), os.path.join(aar, "R.txt")))
        res = os.path.join(aar, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        dest = os.path.join(out, "lib-res", os.path.basename(aar))
        shutil.rmtree(dest, ignore_errors=True)
        for folder in sorted(os.listdir(res)):
            if qualifier_version(folder) >= 31:
                continue
            os.makedirs(os.path.join(dest, folder))
            for f in os.listdir(os.path.join(res, folder)):
                src, dst = os.path.join(res, folder, f), os.path.join(dest, folder, f)
                if not f.endswith(".xml"):
                    shutil.copy(src, dst)
                    continue
                text = open(src, encoding="utf-8").read()
                text = fix_values(text, macros) if folder.startswith("values") else expand_macros(text, macros)
                ids.update(re.findall(r"@\+id/([A-Za-z0-9_]+)", text))
                open(dst, "w", encoding="utf-8").write(text)
        res_dirs.append(dest)
    ids_dir = os.path.join(out, "lib-ids", "values")
    os.makedirs(ids_dir, exist_ok=True)
    with open(os.path.join(ids_dir, "ids.xml"), "w") as f:
        f.write("<resources>\n" + "".join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids)) + "</resources>\n")
    return [os.path.dirname(ids_dir)] + res_dirs, packages


def framework_attrs_apk(android_all, out):
    """An apk of package android that declares, at their real ids, the attrs newer than framework-res."""
    apk = os.path.join(out, "android-extra.apk")
    if os.path.exists(apk):
        return apk
    javap = subprocess.run(["javap", "-constants", "-classpath", android_all, "android.R$attr"],
                           capture_output=True, text=True, check=True).stdout
    attrs = {n: int(v) for n, v in re.findall(r"int (\w+) = (-?\d+);", javap) if (int(v) >> 16) & 0xFF == 0x01}
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    known = set(re.findall(r"spec resource 0x[0-9a-f]+ android:attr/(\w+)", dump))
    res = os.path.join(out, "android-extra", "res", "values")
    os.makedirs(res, exist_ok=True)
    newer = sorted((v, n) for n, v in attrs.items() if n not in known)
    with open(os.path.join(res, "attrs.xml"), "w") as f:
        f.write("<resources>\n" + "".join(f'  <attr name="{n}"/>\n' for _, n in newer) + "</resources>\n")
    with open(os.path.join(res, "public.xml"), "w") as f:
        f.write("<resources>\n" + "".join(f'  <public type="attr" name="{n}" id="0x{v:08x}"/>\n' for v, n in newer) + "</resources>\n")
    manifest = os.path.join(out, "android-extra", "AndroidManifest.xml")
    with open(manifest, "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    subprocess.run(["aapt", "package", "-f", "-x", "-M", manifest, "-S", os.path.dirname(res), "-F", apk], check=True)
    return apk


def merged_manifest(app_dir, out):
    """The app's manifest, with the test manifest's application entries added for Robolectric."""
    text = open(os.path.join(app_dir, "src", "main", "AndroidManifest.xml"), encoding="utf-8").read()
    test = os.path.join(app_dir, "src", "test", "AndroidManifest.xml")
    if os.path.exists(test):
        extra = re.search(r"<application[^>]*>(.*)</application>", open(test, encoding="utf-8").read(), re.S)
        if extra:
            text = text.replace("</application>", extra.group(1) + "</application>")
    path = os.path.join(out, "AndroidManifest.xml")
    open(path, "w", encoding="utf-8").write(text)
    return path


def write_r(package, entries, path):
    """entries: [(type, name, java type, value)] -> an R class of the package."""
    by_type = {}
    for typ, name, jtype, value in entries:
        by_type.setdefault(typ, []).append(f"    public static final {jtype} {name} = {value};\n")
    body = "".join(f"  public static final class {t} {{\n{''.join(fs)}  }}\n" for t, fs in sorted(by_type.items()))
    dest = os.path.join(path, *package.split("."))
    os.makedirs(dest, exist_ok=True)
    with open(os.path.join(dest, "R.java"), "w") as f:
        f.write(f"/* Written by tools/android.py from aapt's symbols. */\npackage {package};\n\npublic final class R {{\n{body}}}\n")


def read_symbols(path):
    entries = []
    for line in open(path):
        m = re.match(r"(int\[\]|int) (\w+) (\w+) (.*)", line.strip())
        if m:
            value = m.group(4).strip()
            if m.group(1) == "int[]":
                value = "new int[]" + value
            entries.append((m.group(2), m.group(3), m.group(1), value))
    return entries


def resources(app_dir, libs_target, app_target, android_all):
    out = os.path.join(app_target, "android")
    os.makedirs(out, exist_ok=True)
    lib_dirs, packages = library_resources(libs_target, out)
    extra = framework_attrs_apk(android_all, out)
    manifest = merged_manifest(app_dir, out)
    gen = os.path.join(app_target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-S", os.path.join(app_dir, "src", "main", "res")]
    for d in lib_dirs:
        cmd += ["-S", d]
    assets = os.path.join(app_dir, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-I", extra, "--output-text-symbols", out, "-J", os.path.join(out, "aapt-r"),
            "-F", os.path.join(out, "resources.ap_")]
    os.makedirs(os.path.join(out, "aapt-r"), exist_ok=True)
    if subprocess.run(cmd).returncode != 0:
        sys.exit("aapt could not compile the resources (its errors are above)")
    symbols = read_symbols(os.path.join(out, "R.txt"))
    app_package = re.search(r"package=\"([^\"]+)\"", open(manifest).read()).group(1)
    for package in [app_package] + APP_R_PACKAGES:
        write_r(package, symbols, gen)
    final = {(t, n): (j, v) for t, n, j, v in symbols}
    for package, rtxt in packages:
        if package == app_package:
            continue
        entries = [(t, n) + final[(t, n)] for t, n, _, _ in read_symbols(rtxt) if (t, n) in final]
        write_r(package, entries, gen)
    config = os.path.join(app_target, "generated-test-resources", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={os.path.join(out, 'resources.ap_')}\n"
                f"android_custom_package={app_package}\n")


if __name__ == "__main__":
    if sys.argv[1] == "unpack":
        unpack(sys.argv[2])
    else:
        resources(*sys.argv[2:6])
