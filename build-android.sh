#!/usr/bin/env bash
# Maven's generate-sources step: puts the AARs' classes on the class path, compiles the app's and
# the AARs' resources with Debian's aapt into R classes and target/resources.apk, and tells
# Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
APP=com.cynovio.asaanpaisa
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
resargs=()
packages=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 needs three edits of the libraries' resources
    find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e \
      's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" (name="android:)/<attr $1/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    resargs+=(-S "$dir/res")
  fi
  pkg=$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")
  [ -n "$pkg" ] && [ "$pkg" != "$APP" ] && packages+=("$pkg")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.apk"
R=$T/generated-sources/r/${APP//.//}/R.java
# Library code reads its own R: each library's R classes extend the app's, which holds every id.
perl -pi -e 's/public static final class/public static class/' "$R"
kinds=$(perl -ne 'print "$1\n" if /public static class (\w+)/' "$R")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
  out=$T/generated-sources/r/${pkg//.//}
  mkdir -p "$out"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for k in $kinds; do echo "    public static class $k extends $APP.R.$k {}"; done
    echo "}"
  } > "$out/R.java"
done
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_custom_package=$APP
EOF
