#!/usr/bin/env bash
# Starts the example host (stubs/java/host/Main) with the mod built by `mvn package`, in target/run as the
# game folder; commands are read from standard input.
set -euo pipefail
cd "$(dirname "$0")"
[ -f target/classpath.txt ] || mvn -q -ntp package -DskipTests
mkdir -p target/run
cd target/run
exec java -javaagent:../menumolder-1.0.0-agent.jar -cp "../classes:$(cat ../classpath.txt)" "$@" host.Main
