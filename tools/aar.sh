#!/usr/bin/env bash
# The AAR step of the build (run by Maven at generate-sources, from the project root):
# unpacks each AAR, puts its classes on the class path, compiles all resources with aapt into R classes
# and a resource package, and tells Robolectric where they are.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/aar-classes" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/aar-classes" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
cp="$(ls "$T"/jetifier/*.jar | tr '\n' ':')"
res_args=() packages=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  case "$name" in # built on the old support library: rewrite to androidx first
    jiecaovideoplayer-*|permission-*) java -cp "$cp" tools/Jetify.java "$aar" "$T/aar-x/$name.aar"; aar="$T/aar-x/$name.aar" ;;
  esac
  dir="$T/aar-x/$name"
  mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/aar-classes" -x "META-INF/*" >/dev/null 2>&1
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/aar-classes" -x "META-INF/*" >/dev/null 2>&1; done
  if [ -d "$dir/res" ]; then
    # Debian's aapt 1 rejects <id name="x"/>
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
cp -r "$T/aar-classes/." "$T/classes/"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/resources.ap_"
top=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$top/$T/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.example.yjf.tata
PROPS
