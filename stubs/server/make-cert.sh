#!/bin/sh
# Makes the stand-in school server's key store, a trust store holding its certificate, and a hosts
# file that maps the school's host names to this machine: the JVM settings the app is run with.
set -e
out=${1:-target}
mkdir -p "$out"
[ -f "$out/server.p12" ] || {
    keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=app.example \
        -ext SAN=dns:app.example,dns:app-mirror.example -storetype PKCS12 \
        -keystore "$out/server.p12" -storepass changeit -keypass changeit >/dev/null 2>&1
    keytool -exportcert -alias server -keystore "$out/server.p12" -storepass changeit -file "$out/server.cer" >/dev/null 2>&1
    keytool -importcert -noprompt -alias server -file "$out/server.cer" -storetype PKCS12 \
        -keystore "$out/truststore.p12" -storepass changeit >/dev/null 2>&1
}
echo "${2:-127.0.0.1} app.example app-mirror.example" > "$out/hosts"
