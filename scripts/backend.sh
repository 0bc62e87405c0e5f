#!/usr/bin/env bash
# The app's Parse backend: parse-server (server/) on a local PostgreSQL 15, seeded from
# server/seed.json. Runs as root on Debian 12.
#   bash scripts/backend.sh up     install what is missing, start PostgreSQL and parse-server, seed
#   bash scripts/backend.sh down   stop what up started
# Both are safe to run again. The pid file lives in /tmp so that `mvn clean` does not lose it.
set -euo pipefail
cd "$(dirname "$0")/.."

PG=15
PID_FILE=/tmp/tw886news-parse-server.pid
PG_MARK=/tmp/tw886news-postgres.started
LOG=target/parse-server.log
HEALTH=http://127.0.0.1:1337/parse/health

health() {
    node -e "fetch('$HEALTH').then(r => process.exit(r.ok ? 0 : 1), () => process.exit(1))"
}

running() {
    [ -f "$PID_FILE" ] && kill -0 "$(cat "$PID_FILE")" 2>/dev/null
}

psql_pg() {
    (cd / && runuser -u postgres -- psql -qtAX -v ON_ERROR_STOP=1 "$@")
}

up() {
    # Debian packages for the backend and for the build (aapt makes R against framework-res).
    local missing=""
    for p in postgresql aapt android-framework-res unzip; do
        dpkg -s "$p" >/dev/null 2>&1 || missing="$missing $p"
    done
    if [ -n "$missing" ]; then
        apt-get update
        DEBIAN_FRONTEND=noninteractive apt-get install -y $missing
    fi

    # PostgreSQL refuses to run as root; pg_ctlcluster starts it as its owner.
    if ! pg_ctlcluster $PG main status >/dev/null 2>&1; then
        pg_ctlcluster $PG main start
        touch "$PG_MARK"
    fi
    for _ in $(seq 30); do
        pg_isready -q -h 127.0.0.1 -p 5432 && break
        sleep 1
    done
    if [ "$(psql_pg -c "SELECT 1 FROM pg_roles WHERE rolname = 'parse'")" != 1 ]; then
        psql_pg -c "CREATE ROLE parse LOGIN PASSWORD 'parse'"
    fi
    if [ "$(psql_pg -c "SELECT 1 FROM pg_database WHERE datname = 'tw886news'")" != 1 ]; then
        psql_pg -c "CREATE DATABASE tw886news OWNER parse"
    fi

    [ -d server/node_modules ] || (cd server && npm ci --no-audit --no-fund)

    mkdir -p target
    if ! health && ! running; then
        # Its daily log files go to /tmp instead of ./logs in the checkout.
        PARSE_SERVER_LOGS_FOLDER=/tmp/tw886news-parse-logs setsid sh -c "echo \$\$ > $PID_FILE; exec server/node_modules/.bin/parse-server server/config.json" \
            >"$LOG" 2>&1 </dev/null &
    fi
    for _ in $(seq 60); do
        health && break
        sleep 1
    done
    if ! health; then
        echo "parse-server did not answer on $HEALTH; see $LOG" >&2
        tail -n 30 "$LOG" >&2 || true
        exit 1
    fi
    echo "parse-server answers on $HEALTH"

    node server/seed.js
}

down() {
    if running; then
        local pid
        pid=$(cat "$PID_FILE")
        kill "$pid"
        for _ in $(seq 20); do
            kill -0 "$pid" 2>/dev/null || break
            sleep 0.5
        done
        echo "parse-server stopped"
    fi
    rm -f "$PID_FILE"
    if [ -f "$PG_MARK" ]; then
        pg_ctlcluster $PG main stop
        rm -f "$PG_MARK"
    fi
}

case "${1:-}" in
    up) up ;;
    down) down ;;
    *) echo "usage: $0 up|down" >&2; exit 2 ;;
esac
