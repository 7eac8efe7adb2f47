#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the app module.
# Copies ../src/main/java, less the first-commit files listed in not-joined.txt (not yet joined
# to the build, or left out for good: the README says why), to target/joined-sources, which
# kotlinc and javac compile together with ../stubs.
set -euo pipefail
cd "$(dirname "$0")"
SRC=../src/main/java
OUT=target/joined-sources
rm -rf "$OUT"
mkdir -p "$OUT"
(cd "$SRC" && find . -type f -printf '%P\n') | grep -vxF -f <(grep -v '^#' not-joined.txt) > target/joined-sources.txt || true
tar -C "$SRC" -cf - -T target/joined-sources.txt | tar -C "$OUT" -xf -
echo "sources.sh: $(wc -l < target/joined-sources.txt) files joined, $(grep -vc '^#' not-joined.txt) left out"
