#!/bin/sh
# Compiles src/main/java together with src/pending/java (code that doesn't compile yet) and lists
# the errors per file, most first. The full messages go to target/compile-all.txt.
# Kotlin is compiled first; javac's errors only show once the Kotlin sources compile.
cd "$(dirname "$0")/.." || exit 1
mvn -q -B -Ppending compile -DbuildDirectory=target > target/compile-all.log 2>&1
status=$?
grep -E '^\[ERROR\] (e: )?(file://)?/[^ ]+\.(kt|java):' target/compile-all.log \
    | sed -E 's#^\[ERROR\] (e: )?(file://)?##' | sort -u > target/compile-all.txt
sed -E 's#^([^:]+):.*#\1#; s#.*/src/(main|pending)/java/##' target/compile-all.txt \
    | sort | uniq -c | sort -rn
echo "errors: $(wc -l < target/compile-all.txt) in $(cut -d: -f1 target/compile-all.txt | sort -u | wc -l) files; maven exit $status"
