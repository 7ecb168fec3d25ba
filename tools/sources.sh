#!/usr/bin/env bash
# Writes the source lists that kotlinc and javac read: every .kt and .java file under src/main/java
# and stubs/ (but stubs/cloud, the cloud stand-in, which is built with the tests), less the
# first-commit files named in out-of-build.txt, plus the R classes aapt made.
# usage: sources.sh BASEDIR TARGET_DIR
set -euo pipefail
base=$1 target=$2
cd "$base"
find src/main/java stubs -path stubs/cloud -prune -o -name '*.kt' -print -o -name '*.java' -print 2>/dev/null | LC_ALL=C sort \
  | { grep -vxF -f <(grep -v '^#' out-of-build.txt; echo /) || true; } | sed "s#^#$PWD/#" > "$target/main-sources.txt"
{ grep '\.java$' "$target/main-sources.txt" || true; find "$target/generated-sources/r" -name '*.java'; } \
  > "$target/java-sources.txt"
