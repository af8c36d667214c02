#!/usr/bin/env bash
# Stand-in for the app's backend, which can't be had here: runs a command with the stand-in server
# (stubs/server/Backend.java) up on 127.0.0.1:80 and :443, then stops the server and exits with the command's status.
#
#   bash stubs/server/with-backend.sh CMD ARGS...      e.g.  bash stubs/server/with-backend.sh mvn -B test
#
# Run dir: <project>/.backend (not committed). On first use keytool makes there a self-signed key for all the
# app's host names (keystore.p12) and a trust store holding its certificate (truststore.p12), both with
# password "changeit"; the test JVM trusts it through -Djavax.net.ssl.trustStore. Server log: .backend/server.log.
# Ports 80 and 443 need root (or CAP_NET_BIND_SERVICE).
set -u
root=$(cd "$(dirname "${BASH_SOURCE[0]}")/../.." && pwd)
run="$root/.backend"
log="$run/server.log"
bin=${JAVA_HOME:+$JAVA_HOME/bin/}
[ $# -gt 0 ] || { echo "usage: bash stubs/server/with-backend.sh CMD ARGS..." >&2; exit 2; }
mkdir -p "$run" || exit 1
exec 9>"$run/lock"
flock -n 9 || { echo "with-backend: another with-backend run is using $run (and ports 80/443)" >&2; exit 1; }

if [ ! -f "$run/keystore.p12" ]; then
    rm -f "$run/truststore.p12"
    "${bin}keytool" -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=api.example, O=Stand-in backend" \
        -ext "SAN=dns:api.example,dns:e.example,dns:energy.example,dns:energy-portal.example,dns:e.vendor.example,dns:app-server.example,dns:app.example,dns:www.vendor.example,ip:127.0.0.1" \
        -keystore "$run/keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit >>"$run/keytool.log" 2>&1 ||
        { echo "with-backend: keytool could not make $run/keystore.p12" >&2; exit 1; }
fi
if [ ! -f "$run/truststore.p12" ]; then
    "${bin}keytool" -exportcert -rfc -alias backend -keystore "$run/keystore.p12" -storepass changeit \
        -file "$run/backend.crt" >>"$run/keytool.log" 2>&1 &&
    "${bin}keytool" -importcert -noprompt -alias backend -file "$run/backend.crt" \
        -keystore "$run/truststore.p12" -storetype PKCS12 -storepass changeit >>"$run/keytool.log" 2>&1 ||
        { echo "with-backend: keytool could not make $run/truststore.p12" >&2; exit 1; }
fi

for port in 80 443; do
    if (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; then
        echo "with-backend: 127.0.0.1:$port is already taken (a backend from an earlier run? see: ss -ltnp | grep :$port)" >&2
        exit 1
    fi
done

"${bin}java" "$root/stubs/server/Backend.java" "$root/stubs/server/data.txt" "$run" >"$log" 2>&1 &
pid=$!
trap 'kill "$pid" 2>/dev/null; wait "$pid" 2>/dev/null' EXIT
trap 'exit 130' INT
trap 'exit 143' TERM

for _ in $(seq 300); do   # up to 30 s
    grep -q '^BACKEND READY' "$log" && break
    if ! kill -0 "$pid" 2>/dev/null || grep -q '^BACKEND FAILED' "$log"; then
        echo "with-backend: the server did not start; $log says:" >&2
        tail -n 20 "$log" >&2
        exit 1
    fi
    sleep 0.1
done
grep -q '^BACKEND READY' "$log" || { echo "with-backend: no ready line in $log after 30 s" >&2; tail -n 20 "$log" >&2; exit 1; }

"$@"
status=$?
exit $status
