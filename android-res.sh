#!/bin/bash
# generate-sources step, run right after maven-dependency-plugin has copied
# every AAR dependency (transitive ones too) to target/aars/:
#  1. unzips each AAR and puts its classes.jar content into target/classes,
#     which is on the Kotlin/Java compile class path and the test class path;
#  2. runs aapt once over the app res and every AAR's res: R.java for the app
#     package and for every AAR package (-J), and the resources apk (-F) that
#     Robolectric loads via com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p "$t/classes" "$t/generated-sources/r"
res=()
# the app's other packages read R too
pkgs=(com.tormevik.toolwidgets com.lanrevia)
for aar in "$t"/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  [ -f "$d/classes.jar" ] && (cd "$t/classes" && jar xf "$d/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt (v1) knows <item type="id" name=".."/> but not aapt2's <id name=".."/>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | grep . | paste -sd:)" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
