#!/usr/bin/env bash
# Compiles the Android resources with Debian's aapt (v1), run by Maven before the sources compile:
# unpacks the AARs that Maven copied to target/aars, puts their classes on the class path
# (target/classes), writes the libraries' R classes and target/resources.ap_ for Robolectric, and
# fails when aapt's numbers for the app's resources drift from the committed R.java.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/aapt-gen" "$T/generated-sources/aapt"
mkdir -p "$T/aar" "$T/aapt-gen" "$T/classes" "$T/generated-sources/aapt"

res=()
pkgs=()
for aar in "$T"/aars/*.aar; do
  dir="$T/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  # The Kotlin module files in META-INF stay: kotlinc finds the libraries' extensions through them.
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  [ -d "$dir/res" ] || continue
  # Three aapt2-only forms that aapt v1 rejects.
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
  find "$dir/res" ! -path '*/values*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$dir/res")
done

aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/aapt-gen" -F "$T/resources.ap_"

# The app's own R.java is committed; aapt's copy is only compared with it, the libraries' are compiled.
app_r="$T/aapt-gen/com/example/chaoshi/R.java"
python3 - src/main/java/com/example/chaoshi/R.java "$app_r" <<'PY'
import re, sys
def fields(path):
    out, kind = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"class (\w+)", line)
        if m:
            kind = m.group(1)
        m = re.search(r"public static int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
        if m:
            out[kind + "." + m.group(1)] = int(m.group(2), 0)
    return out
committed, built = fields(sys.argv[1]), fields(sys.argv[2])
drift = [f"{k}: R.java {v:#x}, aapt {built.get(k, 0):#x}" for k, v in committed.items() if built.get(k) != v]
if drift:
    sys.exit("Resources drifted from the committed R.java:\n  " + "\n  ".join(drift))
PY
mv "$app_r" "$T/aapt-R.java"
cp -r "$T/aapt-gen/." "$T/generated-sources/aapt/"
