#!/usr/bin/env bash
# Starts the service the way a user runs it: PostgreSQL, then the stand-ins (stubs.StandIns) in
# the background, then the program itself (com.syvitra.insights.InsightsDeveloperApplication) on
# port 8080. Ctrl-C stops both.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/postgres.sh
mvn -q -B test-compile
mvn -q -B exec:java -Dexec.mainClass=stubs.StandIns -Dexec.classpathScope=test &
standins=$!
trap 'kill $standins 2>/dev/null' EXIT
for i in $(seq 1 120); do
    (exec 3<>/dev/tcp/localhost/8091) 2>/dev/null && break
    kill -0 $standins 2>/dev/null || { echo "stand-ins failed to start" >&2; exit 1; }
    sleep 1
done
mvn -q -B spring-boot:run
