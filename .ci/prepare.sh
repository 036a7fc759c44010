#!/usr/bin/env bash
# Maven asks for a .jar of Android-only artifacts that the registry serves as .aar only:
# fetch each such AAR and put its classes.jar (or an empty zip) where Maven looks for the jar.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
repo=${MAVEN_REPO:-$HOME/.m2/repository}
for round in 1 2 3 4 5; do
  mvn -B dependency:resolve > target/resolve.log 2>&1 && exit 0
  missing=$(grep 'Could not resolve dependencies' target/resolve.log | grep -oE '[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:jar:[0-9][A-Za-z0-9_.-]*' | grep -v '^com\.renvano:' | sort -u || true)
  [ -z "$missing" ] && break
  for m in $missing; do
    IFS=: read -r g a _ v <<< "$m"
    d="$repo/${g//.//}/$a/$v" j="$d/$a-$v.jar"
    mvn -B -q dependency:get -Dartifact="$g:$a:$v:aar" -Dtransitive=false >/dev/null 2>&1 || true
    mkdir -p "$d"
    if ! unzip -p "$d/$a-$v.aar" classes.jar > "$j" 2>/dev/null || [ ! -s "$j" ]; then
      { printf 'PK\005\006'; head -c 18 /dev/zero; } > "$j"
    fi
  done
done
grep ERROR target/resolve.log >&2; exit 1
