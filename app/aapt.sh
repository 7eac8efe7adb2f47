#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the app module.
# Links ../src/main/res + the AARs' res/ (unpacked by ../android-deps) with aapt v1 against
# framework-res.apk (API 29) from Debian's android-framework-res:
#  - R.java for the app package and each library package, compiled into target/classes;
#  - target/resources.ap_ (resources.arsc + compiled xml + assets) for Robolectric;
#  - target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAIN=$PWD/../src/main
MANIFEST=$MAIN/AndroidManifest.xml
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
LIBS=$PWD/../android-deps/target/aar/res-packages.txt

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "aapt.sh: needs aapt and $FRAMEWORK: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
[ -f "$LIBS" ] || { echo "aapt.sh: $LIBS missing: build from the root (mvn verify)" >&2; exit 1; }

R=$T/generated-sources/aapt
rm -rf "$R"
mkdir -p "$R" "$T/classes" "$T/test-classes/com/android/tools"

res_args=()
pkgs=()
while read -r dir pkg; do
  res_args+=(-S "$dir")
  [ "$pkg" != "$APP_PACKAGE" ] && pkgs+=("$pkg")
done < "$LIBS"
pkgs+=(com.velsalin.fireworklibrary com.paytm.pgsdk)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
assets=()
[ -d "$MAIN/assets" ] && assets=(-A "$MAIN/assets")

set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  -S "$MAIN/res" "${res_args[@]}" \
  "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$R" \
  -F "$T/resources.ap_"
{ set +x; } 2>/dev/null

# R classes are compiled here, not added as a source root: kotlinc then needs not parse
# ~15 big R.java files.
find "$R" -name R.java > "$T/aapt-r-sources.txt"
"${JAVA_HOME:+$JAVA_HOME/bin/}javac" -nowarn -encoding UTF-8 -d "$T/classes" @"$T/aapt-r-sources.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$MAIN/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
