#!/bin/sh
# Makes the key of the stand-in cloud (stubs/standin/cloud) for localhost and 127.0.0.1, and a trust
# store that holds its certificate only, which the run names in javax.net.ssl.trustStore.
# $1: the build directory (target by default).
set -e
T=${1:-target}
mkdir -p "$T"
[ -f "$T/standin-trust.p12" ] && [ -f "$T/standin-cloud.p12" ] && exit 0
rm -f "$T/standin-cloud.p12" "$T/standin-cloud.cer"
keytool -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
  -ext SAN=dns:localhost,ip:127.0.0.1 -storetype PKCS12 -keystore "$T/standin-cloud.p12" -storepass standin
keytool -exportcert -rfc -alias standin -keystore "$T/standin-cloud.p12" -storepass standin -file "$T/standin-cloud.cer"
keytool -importcert -noprompt -alias standin -file "$T/standin-cloud.cer" -storetype PKCS12 \
  -keystore "$T/standin-trust.p12" -storepass standin
