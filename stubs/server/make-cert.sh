#!/bin/sh
# Stand-in for the app's backend, for local runs and tests: makes the TLS material of the
# stand-in server with the JDK's keytool.
#   make-cert.sh <outdir>  ->  <outdir>/keystore.p12   (self-signed RSA 2048 key + certificate)
#                              <outdir>/truststore.p12 (the certificate only)
# Both PKCS12, password "standin". SAN: every host name in ./hosts + IP 127.0.0.1.
# Does nothing when both files exist.
set -eu
[ $# -eq 1 ] || { echo "usage: $0 <outdir>" >&2; exit 2; }
out=$1
if [ -f "$out/keystore.p12" ] && [ -f "$out/truststore.p12" ]; then exit 0; fi
if [ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/keytool" ]; then kt=$JAVA_HOME/bin/keytool; else kt=keytool; fi
hosts="api.example api.app.example api.service.example api.dialer.example api.callservice.example
api.portal.example api.backend.example api.app-backend.example api.contacts-app.example
api.contacts.example api.contacts-service.example api.contact-service.example api.avatars.example
app.example portal.example localhost"
san=""
for h in $hosts; do san="${san}dns:$h,"; done
san="${san}ip:127.0.0.1"
mkdir -p "$out"
rm -f "$out/keystore.p12" "$out/truststore.p12" "$out/standin.crt"
"$kt" -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=api.example, OU=stand-in, O=TorveTo stand-in, C=CN" -ext "SAN=$san" \
  -storetype PKCS12 -keystore "$out/keystore.p12" -storepass standin -keypass standin
"$kt" -exportcert -noprompt -alias standin -keystore "$out/keystore.p12" -storetype PKCS12 \
  -storepass standin -rfc -file "$out/standin.crt"
"$kt" -importcert -noprompt -alias standin -file "$out/standin.crt" \
  -storetype PKCS12 -keystore "$out/truststore.p12" -storepass standin
echo "make-cert: wrote $out/keystore.p12 and $out/truststore.p12"
