#!/bin/bash
# Called by exec-maven-plugin in generate-sources. Usage: build-res.sh <basedir> <targetdir>
# Expects dependency:copy-dependencies to have put compile AARs in target/aar-files/main
# and all (compile+test) AARs in target/aar-files/test.
set -euo pipefail
BASE=$1; T=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/aapt
rm -rf "$T/aar" "$T/aar-test" "$GEN"; mkdir -p "$T/aar" "$T/aar-test" "$GEN" "$T/classes" "$T/test-classes" "$T/tmp"

explode() { # $1 = aar file, $2 = classes dir, $3 = where to unpack
  local n d; n=$(basename "$1" .aar); d=$3/$n
  mkdir -p "$d"; unzip -q -o "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2"
  if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do unzip -q -o "$j" -d "$2"; done; fi
  return 0
}
for a in "$T"/aar-files/main/*.aar; do explode "$a" "$T/classes" "$T/aar"; done
for a in "$T"/aar-files/test/*.aar; do          # test-only AARs (androidx.test:monitor, ...)
  [ -e "$T/aar-files/main/$(basename "$a")" ] || explode "$a" "$T/test-classes" "$T/aar-test"
done

RES=(); PKGS=()
for d in "$T"/aar/*/; do
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 does not know the <id name=".."/> shorthand that aapt2-built AARs use
    { grep -rlZ '<id ' "$d/res" || true; } | xargs -0 -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
    RES+=(-S "$d/res")
  fi
done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=$(IFS=:; echo "${PKGS[*]}")

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  --min-sdk-version 16 --target-sdk-version 30 \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$T/resources.ap_"
