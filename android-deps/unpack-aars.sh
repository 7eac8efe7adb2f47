#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-resources) after maven-dependency-plugin
# copied the .aar files into target/aars/{main,test}:
#  - classes.jar (and libs/*.jar) of each main AAR -> target/classes (this module's jar),
#    of each test AAR -> target/test-classes (this module's test-jar);
#  - res/ and AndroidManifest.xml of each main AAR -> target/aar/<name>/, made acceptable
#    to aapt v1; target/aar/res-packages.txt lists "<res dir> <library package>" for app/aapt.sh.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
U=$T/aar
rm -rf "$U" "$T/classes" "$T/test-classes"
mkdir -p "$U" "$T/classes" "$T/test-classes"

# unpack AAR $1 into $U/<name>; its jars into class folder $2
unpack() {
  local out=$U/$(basename "$1" .aar) j
  mkdir -p "$out"
  unzip -qo "$1" -d "$out"
  for j in "$out"/classes.jar "$out"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

# AARs are built with aapt2; make their res/ acceptable to aapt v1
fix_res() {
  # <id name="x"/> -> <item type="id" name="x"/>; no format="" on android: attrs in styleables
  find "$1" -path '*/values*/*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
  # aapt v1 wants an id defined before "@id/x" refers to it: "@+id/x" defines it where needed
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
}

: > "$U/res-packages.txt"
for aar in "$T"/aars/main/*.aar; do
  unpack "$aar" "$T/classes"
  out=$U/$(basename "$aar" .aar)
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    fix_res "$out/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
    echo "$out/res $pkg" >> "$U/res-packages.txt"
  fi
done
for aar in "$T"/aars/test/*.aar; do
  if [ -f "$aar" ]; then unpack "$aar" "$T/test-classes"; fi
done
