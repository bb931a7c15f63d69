#!/usr/bin/env bash
# Makes the server stand-in's key (PKCS12) once, with every host of stubs/hosts in its SAN.
set -e
store=$1; hosts=$2
[ -f "$store" ] && exit 0
mkdir -p "$(dirname "$store")"
san=$(grep -v '^#' "$hosts" | awk 'NF>1 {printf "%sdns:%s", (n++ ? "," : ""), $2}')
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
  -ext "san=$san,ip:127.0.0.1" -keystore "$store" -storetype PKCS12 -storepass changeit -keypass changeit -noprompt
