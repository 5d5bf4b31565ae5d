#!/bin/bash
# Resources: one merged set (src/main/res, stubs/res, each androidx AAR's res) -> R classes and the resource APK.
# Support-library 28 AARs give classes only: their res clash with androidx's; their R comes from --extra-packages.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources/r
STUB_PACKAGES=$(grep -v '^#' stubs/res-packages.txt 2>/dev/null | tr '\n' ' ' || true)
rm -rf "$GEN" && mkdir -p "$GEN"
res=(-S src/main/res)
[ -d stubs/res ] && res+=(-S stubs/res)
packages=(com.renromex.lib $STUB_PACKAGES)
for d in $T/aar/*/; do
  packages+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2))
  case "$d" in */com.android.support-*) continue ;; esac
  [ -d "$d/res" ] || continue
  if grep -qs '<id ' "$d"/res/values/*.xml; then  # aapt 1 reads ids only as <item type="id">
    fixed=$T/aar-res/$(basename "$d") && rm -rf "$fixed" && mkdir -p "$fixed" && cp -r "$d/res/." "$fixed"
    sed -i 's/<id name=/<item type="id" name=/' "$fixed"/values/*.xml
    res+=(-S "$fixed")
  else
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay -J "$GEN" -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/zhuyitong.ap_
# assets are added after aapt: aapt 1 refuses non-ASCII asset file names (the fonts under fonnts/)
[ -d src/main/assets ] && jar -u0Mf $T/zhuyitong.ap_ -C src/main assets
# Robolectric reads the app's manifest and resource APK through this file (binary resources mode).
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/zhuyitong.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.landario.zhuyitong
PROPS
