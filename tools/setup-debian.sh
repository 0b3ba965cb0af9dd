#!/bin/sh
# Installs what the Maven build needs besides a JDK 17+ and Maven: Debian's aapt (Android 10's
# Asset Packaging Tool, amd64 and arm64) and the framework resources it links against.
# Idempotent: does nothing when both are there. Run as root (or with sudo).
set -e
if command -v aapt >/dev/null 2>&1 && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  exit 0
fi
export DEBIAN_FRONTEND=noninteractive
apt-get update -q
apt-get install -y -q --no-install-recommends aapt android-framework-res
