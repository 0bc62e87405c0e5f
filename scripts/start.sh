#!/usr/bin/env bash
# Starts the app in Robolectric, the host: the launcher activity's texts are printed and its
# screen is written to target/screen.png. Then stops what it started.
set -euo pipefail
cd "$(dirname "$0")/.."
trap 'bash scripts/backend.sh down' EXIT
bash scripts/backend.sh up
rm -f target/screen.png
mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
    -Dsurefire.useFile=false 2>&1 | grep -v '^\[' || true
test -f target/screen.png
