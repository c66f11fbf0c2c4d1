#!/bin/sh
# Unpacks the AARs that Maven copied, puts their classes on the class paths, makes R for the app,
# the agreement library and every AAR package, and packs the resource APK that Robolectric reads.
# Usage: build/android.sh TARGET_DIR
set -e
target=$1
aar=$target/aar
res=""; packages="com.dalsaria.agreement:com.dalsaria.gonzalez"
for f in "$aar"/*.aar; do
  d=${f%.aar}
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "../$(basename "$f")")
  case $(basename "$d") in
    monitor*|espresso*) classes=$target/test-classes ;;
    *) classes=$target/classes ;;
  esac
  mkdir -p "$classes"
  if [ -f "$d/classes.jar" ]; then (cd "$classes" && jar xf "$d/classes.jar"); fi
  [ -d "$d/res" ] && res="$res -S $d/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
android_custom_package=com.qq.cleaning
PROPS
