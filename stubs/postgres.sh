#!/usr/bin/env bash
# Installs (when absent) and starts PostgreSQL from Debian's packages, and creates the role and
# database that the seeded cobrands' dbDetails name (user insights, database insights).
set -euo pipefail
if ! command -v pg_ctlcluster >/dev/null 2>&1; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
version=$(ls /usr/lib/postgresql | sort -n | tail -1)
if ! pg_lsclusters -h | grep -q .; then
    pg_createcluster "$version" main >/dev/null
fi
cluster=$(pg_lsclusters -h | head -1 | awk '{print $1" "$2}')
if ! pg_lsclusters -h | head -1 | grep -qw online; then
    # A server killed with its machine leaves its socket and lock behind; a live process that took
    # over the lock's pid would make the new server refuse to start.
    rm -f /var/run/postgresql/.s.PGSQL.*
    pg_ctlcluster $cluster start || tail -n 20 /var/log/postgresql/postgresql-${cluster// /-}.log
fi
for i in $(seq 1 30); do pg_isready -q -h localhost && break; sleep 1; done
su postgres -c "psql -tAc \"SELECT 1 FROM pg_roles WHERE rolname='insights'\"" | grep -q 1 ||
    su postgres -c "psql -qc \"CREATE ROLE insights LOGIN PASSWORD 'insights-db-pass'\""
su postgres -c "psql -tAc \"SELECT 1 FROM pg_database WHERE datname='insights'\"" | grep -q 1 ||
    su postgres -c "createdb -O insights insights"
