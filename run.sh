#!/usr/bin/env bash
# bash run.sh test   builds the app and runs its tests
# bash run.sh start  starts the app under Robolectric and prints its main screen
# Both start the stand-in server (stubs/server) on this machine first, and stop it at the end.
set -euo pipefail
cd "$(dirname "$0")"
port=8765
if ! (echo > /dev/tcp/localhost/$port) 2>/dev/null; then
    java stubs/server/ValleriaServer.java $port > target-server.log 2>&1 &
    server=$!
    trap 'kill $server 2>/dev/null || true' EXIT
    for i in $(seq 1 60); do
        (echo > /dev/tcp/localhost/$port) 2>/dev/null && break
        sleep 0.5
    done
fi
case "${1:-test}" in
    test) mvn -B test ;;
    start) mvn -B -q test -Dtest=StartAppTest -Dsurefire.failIfNoSpecifiedTests=false ;;
    *) echo "usage: bash run.sh [test|start]" >&2; exit 2 ;;
esac
