#!/usr/bin/env bash
# Until every source in src/main/java compiles, the build compiles only the files listed in
# tools/build-list.txt (one path below src/main/java a line): they are copied to target/listed-src,
# which kotlinc and javac compile. This step and the list go once the list covers all sources.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/listed-src && mkdir -p target/listed-src
{ grep -v '^\s*\(#\|$\)' tools/build-list.txt || true; } | while read -r f; do
  mkdir -p "target/listed-src/$(dirname "$f")" && cp "src/main/java/$f" "target/listed-src/$f"
done
