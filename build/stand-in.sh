#!/usr/bin/env bash
# Points the SDK's fixed hosts at this machine for the tests: a hosts file for the JVM and a
# certificate for them, which is also the trust store (see the surefire argLine in pom.xml).
set -euo pipefail
cd "$(dirname "$0")/../target"
printf '127.0.0.1 localhost\n127.0.0.1 www.veldavex.com www.rewards.example\n' > hosts
[ -f stand-in.p12 ] || keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=www.veldavex.com" -ext SAN=dns:www.veldavex.com,dns:www.rewards.example,dns:localhost,ip:127.0.0.1 \
  -keystore stand-in.p12 -storetype PKCS12 -storepass changeit -keypass changeit -noprompt
