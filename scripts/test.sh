#!/usr/bin/env bash
# Builds the app and runs its tests against the local parse-server, then stops what it started.
set -euo pipefail
cd "$(dirname "$0")/.."
trap 'bash scripts/backend.sh down' EXIT
bash scripts/backend.sh up
mvn -B test
