#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project root, after
# maven-dependency-plugin has copied every AAR: compile scope to target/aar/, test scope to target/aar-test/.
#  1. each AAR's classes.jar -> target/classes (test AARs -> target/test-classes)
#  2. Debian's aapt: R.java for the app package and for every AAR package -> target/generated-sources/r,
#     binary resources + manifest + assets -> target/app.ap_ (Robolectric: test_config.properties)
set -euo pipefail
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "missing: apt-get install aapt android-framework-res" >&2; exit 1; }

res=() pkgs=()
for a in target/aar/*.aar; do
  d=${a%.aar}
  unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d target/classes
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
for a in target/aar-test/*.aar; do
  unzip -qo "$a" classes.jar -d "${a%.aar}"
  unzip -qo "${a%.aar}/classes.jar" -d target/test-classes
done

mkdir -p target/generated-sources/r   # aapt does not create -J's folder
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets -I "$FW" \
  -J target/generated-sources/r -F target/app.ap_ \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)"
