#!/bin/bash
# Try-compile: compiles every source but those in build/try-excludes.txt (another version's twins and
# library copies), printing all of kotlinc's errors and then javac's. Where Kotlin fails, javac runs
# alone against the Kotlin classes of the last full build. Run `mvn clean` before the next real build.
cd "$(dirname "$0")/.."
args=(-q -B compile "-Dbuild.dir=$PWD/${BUILD_DIR:-target}" "-Dexcludes.file=$PWD/build/${TRY_EXCLUDES:-try-excludes.txt}" -Djavac.maxerrs=100000)
mvn -f "${POM:-pom.xml}" "${args[@]}" && { echo "try-compile: all sources compile"; exit 0; }
[ -d "${BUILD_DIR:-target}/classes/androidx" ] || { echo "try-compile: run 'mvn -q compile' once first"; exit 1; }
echo "=== javac alone ==="
mvn -f "${POM:-pom.xml}" "${args[@]}" -Dkotlin.compile.phase=none
