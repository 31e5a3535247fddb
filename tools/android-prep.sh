#!/usr/bin/env bash
# Android build steps for plain Maven (no Gradle, no Android SDK), run in generate-sources:
# unpacks the AARs' classes (test-only AARs into test-classes), links the app's and the main AARs'
# res/ and the app's assets with Debian's aapt into target/android/resources.ap_, writes R.java for
# every package, and Robolectric's test_config.properties.
set -euo pipefail
BASE=$(cd "$1" && pwd); TARGET=$2
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASE/src/main/AndroidManifest.xml
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  apt-get update -qq >&2 && apt-get install -y -qq aapt android-framework-res >&2
fi
package_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
extract() { mkdir -p "$2" && (cd "$2" && jar xf "$1"); }

EXPLODED=$TARGET/aar/exploded GEN=$TARGET/generated-sources/aapt OUT=$TARGET/android
rm -rf "$EXPLODED" "$GEN" "$OUT"
mkdir -p "$EXPLODED" "$GEN" "$OUT" "$TARGET/classes" "$TARGET/test-classes"
APP_PKG=$(package_of "$MANIFEST")
RES_ARGS=(-S "$BASE/src/main/res") PKGS=()
shopt -s nullglob
for aar in "$TARGET"/aar/all/*.aar; do
  name=$(basename "$aar" .aar) dir=$EXPLODED/$name
  extract "$aar" "$dir"
  dest=$TARGET/test-classes; [ -f "$TARGET/aar/main/$name.aar" ] && dest=$TARGET/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do extract "$jar" "$dest"; done
  [ "$dest" = "$TARGET/classes" ] || continue
  if [ -d "$dir/res" ]; then
    # aapt (v1) rejects aapt2's <id name="x"/>
    find "$dir/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id([[:space:]]+name="[^"]*")[[:space:]]*/>#<item type="id"\1/>#g' {} +
    RES_ARGS+=(-S "$dir/res")
  fi
  pkg=$(package_of "$dir/AndroidManifest.xml")
  [[ -n "$pkg" && " ${PKGS[*]} " != *" $pkg "* ]] && PKGS+=("$pkg")
done
rm -f "$TARGET"/classes/META-INF/MANIFEST.MF "$TARGET"/test-classes/META-INF/MANIFEST.MF

aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK_RES" "${RES_ARGS[@]}" \
  -A "$BASE/src/main/assets" -J "$GEN" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -F "$OUT/resources.ap_"

# Robolectric 4.18.1 reads these three keys; assets come from the apk (aapt -A)
CONFIG=$TARGET/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$CONFIG")"
printf '%s\n' "android_merged_manifest=$MANIFEST" "android_resource_apk=$OUT/resources.ap_" \
  "android_custom_package=$APP_PKG" > "$CONFIG"
